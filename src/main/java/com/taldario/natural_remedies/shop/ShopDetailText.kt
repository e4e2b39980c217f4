/*
 * Renders a shop item's detail text in Jetpack Compose, followed by an optional contact box.
 * ShopDetailText reads the item's text_v4 blocks in a LaunchedEffect, fills the {COLOR} and
 * {MATERIAL} placeholders from the selected option, and stores the result in remembered state. The
 * Column then draws that state: text blocks become styled annotated strings, and module blocks
 * delegate to ShopDetailPrincipiAttivi or ShopDetailInci. The contact box and its email and
 * WhatsApp rows are built from string keys in AppGlobalConfigEdge.Shared.currentData?.shop, and
 * each is skipped when its values are empty. ShopContactRow draws one tappable contact entry.
 */
package com.taldario.natural_remedies.shop

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.natural_remedies._AppShared
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

/**
 * One tappable contact entry: a 40dp image loaded from the image URL by Coil, then the title and
 * an optional italic description. Because clickable comes before padding in the modifier chain,
 * taps on the 10dp padding also run callback.
 */
@Composable
fun ShopContactRow(title: String, image: String, shortDesc: String, callback: () -> Unit) {
    Row(
        Modifier
            .clickable(onClick = callback)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        AsyncImage(model = image, contentDescription = null,
            modifier = Modifier
                .size(40.dp)
        )
        Spacer(Modifier.width(15.dp))
        Column(modifier = Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(text = title, fontSize = 17.sp)
            // An empty shortDesc hides the second line. The email row always passes "", so only
            // the WhatsApp row can show a description.
            if (shortDesc != "")
                Text(text = shortDesc, color = Color.Black.copy(alpha = 0.7f), fontSize = 12.sp, fontStyle = FontStyle.Italic)
        }
    }
}

@Composable
fun ShopDetailText(dataObj: Struct_ShopItems, selectedOption: MutableState<ShopOptionsList?>) {


    val ctx = LocalContext.current

    // Stays null until the effect below has run, so the first composition draws no text blocks;
    // the contact box does not depend on it and still draws.
    val mText = remember {
        mutableStateOf<List<ShopV2StructDetail>?>(null)
    }

    // Restarts each time selectedOption.value changes, including a change back to null. If text_v4
    // is null, mText keeps its current value.
    LaunchedEffect(key1 = selectedOption.value) {
        dataObj.data.text_v4?.let { data ->
            var pData = data.toMutableList()
            if (selectedOption.value != null) {

                var finalData = mutableListOf<ShopV2StructDetail>()
                pData.forEach { elem ->

                    var finalDataText = mutableListOf<ShopV2StructDetailText>()

                    // Blocks whose type is not "text" get an empty data list. Module blocks still
                    // render, because their rendering below reads only type and module.
                    if (elem.type == "text") {


                        elem.data.forEach { elemR ->

                            var text = elemR.value

                            // Fill the {COLOR} and {MATERIAL} placeholders from the selected option
                            selectedOption.value?.let {
                                // Replaces every occurrence in the segment. For example, with
                                // color "red", the text "Colour: {COLOR}" becomes "Colour: red".
                                try {
                                    text = text.replace("{COLOR}", it.color)
                                    text = text.replace("{MATERIAL}", it.material)
                                } catch (e: Exception) { }
                            }

                            ShopV2StructDetailText(elemR.type, text).let {
                                finalDataText.add(it)
                            }

                        }
                    }

                    // Blocks are appended in their text_v4 order, so the on-screen order does not
                    // change when an option is selected.
                    finalData.add(ShopV2StructDetail(elem.type, finalDataText, elem.module))

                }

                mText.value = finalData

            } else {
                // With no option selected, the blocks are shown as stored, and any placeholders
                // appear literally.
                mText.value = pData
            }
        }
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {


        mText.value?.let { data ->

            data.forEach { elem ->

                if (elem.type == "text") {

                    // All segments of one block join into a single paragraph of 17sp black text
                    // with 30sp line height. No separator is inserted between segments, so spacing
                    // must already be in the values. Segments of type "bold" are bold; every other
                    // type is plain.
                    val textBuilder = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = Color.Black,
                                fontSize = 17.sp
                            )
                        ) {
                            withStyle(
                                style = ParagraphStyle(
                                    lineHeight = 30.sp
                                )
                            ) {
                                (elem.data).forEachIndexed { index, current ->
                                    if (current.type == "bold") {
                                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                            append((current.value))
                                        }
                                    } else {
                                        append((current.value))
                                    }
                                }
                            }
                        }
                    }

                    Text(text = textBuilder)
                }

                // A module block naming anything other than these two module keys renders nothing.
                if (elem.type == "module") {
                    if (elem.module == "MODULE_PRINCIPIATTIVI") {
                        ShopDetailPrincipiAttivi(dataObj.modules.MODULE_PRINCIPIATTIVI)
                    }
                    if (elem.module == "MODULE_INCI") {
                        ShopDetailInci(dataObj.modules.MODULE_INCI)
                    }
                }

            }

        }

        // The title key carries the language from ShopApi.getLanguage(ctx). When the title is
        // missing or empty, the whole box and the trailing 50dp spacer are skipped, even if the
        // contact values are set.
        val contactTitle =
            AppGlobalConfigEdge.Shared.currentData?.shop?.get("contactTitle/${ShopApi.getLanguage(ctx)}")
                ?: ""

        if (contactTitle != "") {

            // Modifier order matters here: the first 10dp padding acts as an outer margin, then
            // clip, background and border draw the rounded card, and the final 20dp padding insets
            // its content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.LightGray.copy(alpha = 0.1f))
                    .border(1.dp, Color.Black.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = contactTitle, modifier = Modifier.padding(0.dp),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp))

                // These image, title and value keys have no language suffix, unlike the box title,
                // the WhatsApp description and the WhatsApp error message.
                val emailImage: String =
                    AppGlobalConfigEdge.Shared.currentData?.shop?.get("contactEmailImage") ?: ""
                val emailTitle: String =
                    AppGlobalConfigEdge.Shared.currentData?.shop?.get("contactEmailTitle") ?: ""
                val emailValue: String =
                    AppGlobalConfigEdge.Shared.currentData?.shop?.get("contactEmailValue") ?: ""

                val whatsAppImage: String =
                    AppGlobalConfigEdge.Shared.currentData?.shop?.get("contactWhatsappImage") ?: ""
                val whatsAppTitle: String =
                    AppGlobalConfigEdge.Shared.currentData?.shop?.get("contactWhatsapp") ?: ""
                val whatsAppValue: String =
                    AppGlobalConfigEdge.Shared.currentData?.shop?.get("contactWhatsappValue") ?: ""

                // The email row appears only when its image, title and address are all non-empty.
                if (emailImage != "" && emailTitle != "" && emailValue != "") {
                    ShopContactRow(emailTitle, emailImage, "", {
                        try {
                            // Opens a mailto: URI for the configured address. If no app can handle
                            // it, the exception is caught and nothing is shown to the user.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:$emailValue"))
                            ctx.startActivity(intent)
                        } catch (e: Exception) { }
                    })
                }

                // Besides its three config values, the WhatsApp row also requires the shared
                // whatsapp flag to equal 1.
                if (whatsAppImage != "" && whatsAppTitle != "" && whatsAppValue != "" && _AppShared.getInstance().whatsapp == 1) {

                    val shortDesc: String =
                        AppGlobalConfigEdge.Shared.currentData?.shop?.get("contactWhatsappLittleDesc/${ShopApi.getLanguage(ctx)}") ?: ""

                    ShopApi.getLanguage(ctx)

                    ShopContactRow(whatsAppTitle, whatsAppImage, shortDesc, {
                        val sendIntent = Intent("android.intent.action.VIEW").apply {
                            data =
                                Uri.parse("whatsapp://send?phone=$whatsAppValue&text=${Uri.encode("")}")
                            `package` = "com.whatsapp"
                        }
                        try {
                            ctx.startActivity(sendIntent)
                        } catch (e: ActivityNotFoundException) {

                            // The error toast uses a language-keyed message. If that message is
                            // not configured, the failure stays silent. Only
                            // ActivityNotFoundException is caught here.
                            val customError =
                                AppGlobalConfigEdge.Shared.currentData?.shop?.get("whatsappError/${ShopApi.getLanguage(ctx)}") ?: ""

                            if (customError != "") {
                                Toast.makeText(ctx, customError, Toast.LENGTH_SHORT).show()
                            }

                        }
                    })
                }
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp))

            }
            // Adds 50dp of empty space below the contact card; like the card, it is drawn only
            // when the contact title is present.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp))
        }



    }
}
