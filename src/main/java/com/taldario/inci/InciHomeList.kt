/*
 * Compose screens that show a filtered list of InciStruct rows on a gradient background, with
 * labels taken from the translations in the shared data state. InciHomeList draws a header banner
 * and then one InciResultCard per row. Each card shows an icon and title, then a verdict, an info
 * section and a note section, each drawn by InciHomeCardQA. It can also show a read-more link that
 * opens MainActivity with a detail-view payload through Interstitial. The header and each card
 * icon share showInfoDialog, and this code only ever sets it to true.
 */
package com.taldario.inci

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.step_counter.common.gradientBackground
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.ViewOpenHandler

/**
 * Draws a header item followed by one card per entry of filtered; when data holds null, the header
 * legend and all card labels fall back to empty strings.
 */
@Composable
fun InciHomeList(data: MutableState<InciStructContainer?>,
                 showInfoDialog: MutableState<Boolean>,
                 filtered: List<InciStruct>){

    // The gradient is given two fixed hex colors and a 340 degree angle, and the box fills the
    // screen so the list sits on top of it.
    Box(modifier = Modifier
        .gradientBackground(colors = listOf(
            Color(android.graphics.Color.parseColor("#EDEEF1")),
            Color(android.graphics.Color.parseColor("#BEC7D9"))
        ),angle = 340f)
        .fillMaxSize(),
        contentAlignment = Alignment.TopCenter) {


        LazyColumn(
            modifier = Modifier
                .padding(0.dp)
                .fillMaxWidth()

        ) {

            // The header is a separate first item, so card indexes in the items block below start
            // at zero independently of it.
            item {

                // Modifier order matters here: the first padding becomes an outer margin, clip and
                // background shape the banner, clickable covers only the coloured area, and the
                // second padding insets the content. The banner color comes from the global config
                // key inci/genericBg, falling back to #2C9EAB.
                Box(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(android.graphics.Color.parseColor(getGlobalConfigOrDefault("inci/genericBg", "#2C9EAB"))))
                        .clickable { showInfoDialog.value = true }
                        .padding(10.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    contentAlignment = Alignment.TopStart
                ) {

                    Row(verticalAlignment = Alignment.CenterVertically) {


                        // The icon URL is built from the configured image host plus a fixed path,
                        // and the image is tinted white to match the banner text.
                        coil.compose.AsyncImage(
                            model = "https://" + com.taldario.configuration.AppConfigurationCore.Shared.imageUrl + "/pic/public/info-button/info.png?w=100&cache=ok",
                            contentDescription = null,
                            modifier = Modifier
                                .size(20.dp),
                            colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(androidx.compose.ui.graphics.Color.White)

                        )

                        Spacer(modifier = Modifier.width(25.dp))

                        Text(
                            data.value?.translations?.legend ?: "",
                            color = Color.White,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }


            }


            // The item count is taken from filtered.size, and getOrNull skips any index that is
            // out of range instead of throwing.
            items(filtered.size) {i ->

                filtered.getOrNull(i)?.let {
                    InciResultCard(data, it, showInfoDialog)

                }
            }

        }

    }

}

/**
 * Lays out one result: a header row, a divider, three question and answer sections that hide
 * themselves when their text is empty, and an optional read-more link.
 */
@Composable
fun InciResultCard(data: MutableState<InciStructContainer?>, row: InciStruct,
                   showInfoDialog: MutableState<Boolean>){

    // The context is read here in composable scope because the click lambda below is not
    // composable and cannot read LocalContext itself.
    var context = LocalContext.current

    Card(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 5.dp),
        shape = RoundedCornerShape(10.dp),
        elevation = 1.dp) {


        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(20.dp)
        ){

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {

                // Tapping the row icon raises the same info dialog flag as the header banner.
                coil.compose.AsyncImage(
                    model = row.icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clickable {
                            showInfoDialog.value = true
                        }
                )

                Spacer(modifier = Modifier.width(15.dp))

                Text(row.title, fontWeight = FontWeight.SemiBold,fontSize = 22.sp)
            }

            Spacer(modifier = Modifier.height(20.dp))

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    ){

                // Thin divider line, 1dp high, in black at 10 percent opacity.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.Black.copy(alpha = 0.1f)));

                Spacer(modifier = Modifier.height(20.dp))



                // The verdict text is chosen from row.good; for example "good_but" selects
                // is_good_reply_sensitive. Any other value leaves goodRes empty, so the verdict
                // section is not drawn.
                var goodRes = ""

                when( row.good ){
                    "bad" -> {
                        goodRes = data.value?.translations?.is_good_reply_no ?: ""
                    }
                    "good" ->{
                        goodRes = data.value?.translations?.is_good_reply_yes ?: ""
                    }
                    "good_but" ->{
                        goodRes = data.value?.translations?.is_good_reply_sensitive ?: ""
                    }
                }


                // Phrase card
                InciHomeCardQA(
                    title = data.value?.translations?.is_good_ask ?: "",
                    text = goodRes
                )

                // Info card
                InciHomeCardQA(
                    title = data.value?.translations?.info ?: "",
                    text = row.note
                )

                // Note card
                InciHomeCardQA(
                    title = data.value?.translations?.note ?: "",
                    text = row.cause
                )


                // Read more card
                if( row.link != "" &&
                    row.linkPostType != "" &&
                    row.linkPostRif != "" ){

                    // This link is only composed when row.link, row.linkPostType and
                    // row.linkPostRif are all non-empty.
                    Text(
                        text = data.value?.translations?.readMore ?: "",
                        modifier = Modifier
                            .clickable {
                                try {
                                    // Builds a one-element list holding the post reference, the
                                    // post type, the current app language and the row title.
                                    val l: ArrayList<DataMessageStructList> = ArrayList<DataMessageStructList>()
                                    l.add(DataMessageStructList(
                                        row.linkPostRif,
                                        row.linkPostType,
                                        Language.getInstance(context).language,
                                        row.title))


                                    // The flags go into data_map as strings, with open set to "0",
                                    // so the receiving screen reads every value as text.
                                    val message = DataMessageStruct()
                                    message.data_map.put("back","true")
                                    message.data_map.put("open",0.toString())
                                    message.data_map.put("type", "detailview")
                                    message.data_map.put("hide_bg", "true")


                                    // The handler groups the list and the message under the type
                                    // "goToDetail", but only data_obj and data_as_list are copied
                                    // into the intent below.
                                    val view = ViewOpenHandler()
                                    view.type = "goToDetail"
                                    view.data_as_list = l
                                    view.data_obj = message

                                    // Start main activity
                                    Interstitial.getInstance().TriggerNewView(context as Activity, false, false) {
                                        // The callback has its own try because the outer try only
                                        // covers it if TriggerNewView runs the callback before
                                        // returning. The context as Activity cast happens inside
                                        // the outer try, so a context that is not an Activity
                                        // makes the click do nothing.
                                        try {
                                            val intent = Intent(context, MainActivity::class.java)
                                            intent.putExtra("data_obj", view.data_obj)
                                            intent.putExtra("data_as_list", view.data_as_list)
                                            context.startActivity(intent)

                                        } catch (ex: Exception) {
                                        }
                                    }


                                } catch (ex: Exception) {
                                }
                            }
                            .padding(5.dp),
                        color = Color(android.graphics.Color.parseColor("#E57C00")),
                        fontWeight = FontWeight.SemiBold,
                    )

                }





            }



        }

    }
}


/**
 * Draws a title, its text and the spacing after them only when text is non-empty, so missing
 * fields take up no space. An empty title is still drawn as a blank label above non-empty text.
 */
@Composable
fun InciHomeCardQA(title: String, text: String){
    if( text != "" ){

        Text(
            title,
            color = Color.Black.copy(alpha = 0.7f),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )

        Spacer(modifier = Modifier.height(5.dp))

        // The 22sp line height gives the 16sp body text extra spacing between its lines.
        Text( text,fontSize = 16.sp, lineHeight = 22.sp)

        Spacer(modifier = Modifier.height(20.dp))
    }
}
