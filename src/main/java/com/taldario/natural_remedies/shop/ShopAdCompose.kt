/*
 * Shows a tappable advertisement card on a shop detail screen, built from JSON fetched for the
 * given reference. ShopAdCompose starts a one-time coroutine that calls getAdData, which downloads
 * and decodes a ShopAdStruct on the IO dispatcher and returns null on any exception. The card
 * appears only after a result whose data.visible is true is stored in remembered state. A tap logs
 * events, records a shop origin on the shared singleton, then opens either the ShopDetail activity
 * or a browser tab depending on linkType.
 */
package com.taldario.natural_remedies.shop

import android.content.Context
import android.content.Intent
import android.graphics.Color.parseColor
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies._AppShared
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.AppGlobalConfig
import com.taldario.natural_remedies.common.ChromeTab
import com.taldario.natural_remedies.common.isEnabled
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpMethod
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ShopAdCompose(detailRif: String) {
    val context = LocalContext.current
    // State starts as null, so nothing is drawn until a visible ad arrives; it is destructured
    // into the current value and its setter.
    val (data, setData) = remember { mutableStateOf<ShopAdStruct?>(null) }
    // Keyed on Unit, the fetch runs once when this composable enters composition; a later change
    // of detailRif does not restart it.
    LaunchedEffect(Unit) {
        val adData = getAdData(context, detailRif)
        adData?.let {
            // A null result or an ad marked not visible leaves data null, so the composable emits
            // nothing.
            if (it.data.visible) {
                setData(it)
            }
        }
    }
    data?.let {
        Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).border(1.dp, Color.Black.copy(alpha = 0.2f), RoundedCornerShape(12.dp)).padding(0.dp)) {
            ConstraintLayout(modifier = Modifier.clickable {
                // The outer try keeps any failure from logging or from starting the activity or
                // tab inside the click handler, so a tap never throws out of it.
                try {
                    _ApiV2.LogEvent(context, "adv/detail/${data.data.link_value}", "advAction")
                    // The inner try means a failure here still lets the navigation below run.
                    try {
                        // The origin is set before ShopDetail is started, so it is already in
                        // place when that screen opens.
                        _AppShared.getInstance().shopFrom = "from:advDetailInside/"
                        _ApiV2.LogEvent_Shop(context, "shop-adv-detail", data.data.link_value)
                    }catch (_: Exception){}
                    // The two checks are independent; a linkType other than "app" or "web" only
                    // logs the events.
                    if (data.data.linkType == "app") {
                        val intent = Intent(context, ShopDetail::class.java)
                        intent.putExtra("value", data.data.link_value)
                        intent.putExtra("item_type", data.data.link_item_type)
                        context.startActivity(intent)
                    }
                    if (data.data.linkType == "web") {
                        ChromeTab.Open(null, context, data.data.link_value, false, "", "")
                    }
                }catch (_: Exception){}
            }.fillMaxWidth()) {
                // Four references: image, title column, action button and the corner label.
                val (refImage, refTitle, refAction, refLabel) = createRefs()
                AsyncImage(
                    model = data.data.image,
                    contentDescription = null,
                    modifier = Modifier.constrainAs(refImage) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top, margin = 0.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                        // Linking both top and bottom to the parent centres the fixed 100 by 130
                        // dp image vertically at the start edge.
                        width = Dimension.value(100.dp)
                        height = Dimension.value(130.dp)
                    },
                    contentScale = ContentScale.Crop,
                )
                Column(
                    modifier = Modifier.constrainAs(refTitle) {
                        start.linkTo(refImage.end, margin = 12.dp)
                        end.linkTo(refAction.start, margin = 5.dp)
                        top.linkTo(parent.top, margin = 0.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                        // fillToConstraints makes the column span the gap from the image end plus
                        // 12 dp to the button start minus 5 dp, so long text wraps instead of
                        // pushing the button.
                        width = Dimension.fillToConstraints
                    },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(text = data.data.title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(5.dp))
                    Text(text = data.data.shortDesc, fontSize = 15.sp)
                }
                Box(
                    modifier = Modifier.background(Color(parseColor(data.data.buttonBG))).constrainAs(refAction) {
                        end.linkTo(parent.end, margin = 5.dp)
                        top.linkTo(parent.top, margin = 0.dp)
                        bottom.linkTo(parent.bottom, margin = 0.dp)
                    },
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(text = data.data.buttonTitle, modifier = Modifier.padding(10.dp), color = Color(parseColor(data.data.buttonTextColor)))
                }
                // The label is a 150 dp ribbon with no position links, so it sits at the top-start
                // corner. graphicsLayer turns it by -45 degrees and shifts it 40 dp left and 15 dp
                // down. The clip on the outer Box trims the parts that fall outside the card.
                Row(
                    modifier = Modifier.graphicsLayer {
                        rotationZ = -45f
                        translationX = -40.dp.toPx()
                        translationY = 15.dp.toPx()
                    }.background(Color(parseColor(data.data.labelColor))).padding(vertical = 3.dp)
                        .constrainAs(refLabel) {
                            width = Dimension.value(150.dp)
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(text = data.data.label, color = Color(parseColor(data.data.labelTextColor)), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    // The logo next to the label text is shown only when the global shop-ad logo
                    // setting is enabled.
                    if (AppGlobalConfig.Shared.globalConfigData.value.shopAdvLogo.isEnabled()) {
                        Spacer(Modifier.width(5.dp))
                        AsyncImage(
                            model = AppGlobalConfig.Shared.globalConfigData.value.shopAdvLogo.data,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }

}

/**
 * Does blocking network work and decoding on the IO dispatcher and returns the parsed ad, or null
 * on any exception.
 */
private suspend fun getAdData(context: Context, detailRif: String): ShopAdStruct? = withContext(Dispatchers.IO) {
    return@withContext try {
        // The reference is form-encoded before it goes into the path, so for example "a b" becomes
        // "a+b". The language segment comes from ShopApi.getLanguage.
        val url = "https://static.remedies-content.example/localized_data_content/localized/natural_remedies/live/5/${ShopApi.getLanguage(context)}/adv-detail/${URLEncoder.encode(detailRif, "utf-8")}.json"
        AppCommon.Shared.get(context).get(url) {
            method = HttpMethod.Get
        }.body<ShopAdStruct>()
    }catch (e: Exception) {
        e.localizedMessage
        null
    }
}
