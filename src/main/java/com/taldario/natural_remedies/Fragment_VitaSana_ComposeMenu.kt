/*
 * Builds a rounded white menu card whose rows come from the healthy-life menu list in the shared
 * global configuration. The menu composable starts one config sync, rebuilds its row list whenever
 * the config value read during composition changes, and draws each visible row with a thin divider
 * after it. Each row tracks a pressed flag from raw touch events. The flag shrinks the icon and
 * tints the background. Releasing the touch calls the row's callback, which asks the shared config
 * for a route using the row's rif.
 */
package com.taldario.natural_remedies

import android.view.MotionEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.game.flow_direction.FlowDirectionComposeUtils as ComposeUiHelper
import com.taldario.natural_remedies.common.AppGlobalConfig

@Composable
fun Fragment_VitaSana_ComposeMenu(){
    
    val context = LocalContext.current

    // The rows are kept in remembered state so they survive recomposition, and assigning a new
    // list redraws the Column.
    var dataList = remember {
        mutableStateOf<List<Fragment_VitaSana_ComposeMenuStruct>>(emptyList())
    }

    // Keying on Unit makes the sync run once, when the composable enters composition, rather than
    // on every recomposition.
    LaunchedEffect(Unit) {
        AppGlobalConfig.Shared.sync(context)
    }

    // Reading the config value here supplies the key for the effect below, so a different value
    // restarts it and rebuilds the rows.
    var g = AppGlobalConfig.Shared.globalConfigData.value

    LaunchedEffect(g) {
        val list = mutableListOf<Fragment_VitaSana_ComposeMenuStruct>()
        
        // Rows keep the config's order, and each callback captures its own item's rif. Empty data
        // leaves an empty card.
        for (i in AppGlobalConfig.Shared.globalConfigData.value.healthyLifeMenu.data) {
            list.add(
                Fragment_VitaSana_ComposeMenuStruct(
                    rif = i.rif,
                    title = i.title,
                    desc = i.shortDesc,
                    image = i.image,
                    callback = {
                        AppGlobalConfig.Shared.getRoute(context, i.rif)
                    }
                )
            )
        }

        // A whole new list is assigned rather than mutated in place, because that replacement is
        // the change the state can observe.
        dataList.value = list

    }

    // UI spacer
    ComposeUiHelper.addSpacerHeight(10f)

    Column(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(15.dp))
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Items whose show flag is false draw neither a row nor a divider.
        dataList.value.forEachIndexed { index, item ->

            if (item.show) {
                Fragment_VitaSana_ComposeMenuRow(
                    row = item
                )

                // The divider check compares against the full list size. With three items,
                // dividers follow the rows at indices 0 and 1 only.
                if (index < dataList.value.size - 1) {
                    Box(
                        Modifier
                            .padding(horizontal = 20.dp)
                            .background(Color.Black.copy(alpha = 0.1f))
                            .fillMaxWidth()
                            .height(1.dp)
                    )
                }

            }

        }
    }

}



/**
 * The opt-in is required because pointerInteropFilter is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun Fragment_VitaSana_ComposeMenuRow(
    row: Fragment_VitaSana_ComposeMenuStruct
){
    
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Both animations take their targets from this flag, so one touch drives the scale and the
    // color together.
    val buttonClicked = remember { mutableStateOf(false) }

    // Animación de escala del botón cuando se presiona
    val scale = animateFloatAsState(
        targetValue = if (buttonClicked.value) 0.9f else 1f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
        label = "scaleAnimation"
    )

    // Animación de color del botón cuando se presiona
    val color = animateColorAsState(
        targetValue = if (buttonClicked.value) Color.LightGray.copy(alpha = 0.1f) else Color.White,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
        label = "colorAnimation"
    )

    // The animated color is drawn over a white base. When pressed, the almost transparent light
    // gray barely tints the row.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 90.dp)
            .fillMaxWidth()
            .background(Color.White)
            .background(color = color.value)
            .pointerInteropFilter {
                // A down event marks the row pressed. An up event clears the flag and fires the
                // callback. A cancel clears the flag without firing, so an interrupted gesture
                // only restores the look. These three actions return true and are consumed, while
                // any other action returns false and is left unconsumed.
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        buttonClicked.value = true
                    }

                    MotionEvent.ACTION_UP -> {
                        buttonClicked.value = false
                        row.callback()
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        buttonClicked.value = false
                    }
                    else -> return@pointerInteropFilter false
                }
                true
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        ComposeUiHelper.addHorizontalSpacer(5f)

        // The icon URL is built from the configured image host and the row's image name, and it
        // requests a fixed 150x150 webp that is cropped into the 70dp box.
        AsyncImage(
            model = "https://" + AppConfigurationCore.Shared.imageUrl + "/v1/natural-remedies/s3/cdn.static.app.example/natural_remedies_icon/" + row.image + "/get/150x150.webp",
            contentDescription = null,
            modifier = Modifier
                .size(70.dp)
                .graphicsLayer {
                    // Scaling in the graphics layer shrinks the icon to 0.9 while pressed without
                    // changing the space it takes in the layout.
                    this.scaleY = scale.value
                    this.scaleX = scale.value
                },
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title sits above a dimmed, smaller description, separated by a 5dp gap.
            Text(
                text = row.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(modifier = Modifier.height(5.dp))

            Text(
                text = row.desc,
                color = Color.Black.copy(alpha = 0.5f),
                fontSize = 14.sp
            )

        }
        
    }

}
