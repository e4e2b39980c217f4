/*
 * Draws one news row as a title followed by a horizontally scrolling strip of compact cards, each
 * showing an image and a title of up to two lines. A tap acts on the row's type. For "default", a
 * list of every item in the row is built and MainActivity is started on a detail view positioned
 * on the tapped item. For "route", an event is logged and the item's route goes to
 * ViewRouteHandler. Any other type makes the tap do nothing. The card receives the whole row so it
 * can rebuild that list at click time.
 */
package com.taldario.natural_remedies

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList

@Composable
fun LastNewsViewV2RowCompact(row: LastNewsViewV2StructRow) {
    val context = LocalContext.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            ,

        ) {
        
        Spacer(Modifier.height(25.dp))
        Text(
            text = row.rif,
            modifier = Modifier.padding(horizontal = 12.dp),
            color = Color.Black.copy(alpha = 0.9f),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )

        LazyRow {
            // Cells are created by index, and getOrNull skips a slot whose index falls outside
            // data instead of throwing.
            items(row.data.size) { index ->
                val item = row.data.getOrNull(index)
                if(item != null) {
                    // The row is passed along with its type so a tap on a "default" card can
                    // rebuild the full item list.
                    LastNewsViewV2RowCompactRowCard(item, row.type, row)
                }
            }
        }
    }
    
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LastNewsViewV2RowCompactRowCard(item: LastNewsViewV2StructRowItem, type: String, list: LastNewsViewV2StructRow) {
    val context = LocalContext.current
    val activity = LocalActivity.current

    // A fixed 130dp width with 10dp padding on every side leaves 110dp for the card's content.
    val cardModifier = Modifier
        .width(130.dp)
        .padding(10.dp)

    Card(
        modifier = cardModifier,
        onClick = {
            var inOpenIndex = 0

            if (type == "default") {

                // Opens the detail view positioned on the clicked item
                val messagesList = ArrayList<DataMessageStructList>()
                // Every item is copied in order, and inOpenIndex records the position the tapped
                // item takes in the new list. Example: if the third of five items is tapped, size
                // is 2 at the match, so "open" becomes "2". If several items share that rif the
                // last one wins, and if none matches the index stays 0.
                for (k in list.data.indices) {
                    if (list.data[k].rif == item.rif) {
                        inOpenIndex = messagesList.size
                    }
                    messagesList.add(
                        DataMessageStructList(
                            list.data[k].rif,
                            list.data[k].type,
                            list.data[k].language,
                            list.data[k].title
                        )
                    )
                }

                // All values in data_map are strings, so the index is stored as its decimal text.
                val msgStruct = DataMessageStruct()
                msgStruct.data_map["back"] = "true"
                msgStruct.data_map["open"] = inOpenIndex.toString()
                msgStruct.data_map["type"] = "detailview"
                msgStruct.data_map["hide_bg"] = "true"

                val interstitial = Interstitial.getInstance()
                // The activity is started only inside the callback handed to TriggerNewView, so
                // navigation happens when, and only if, Interstitial invokes it.
                interstitial.TriggerNewView(activity, false, false) {
                    try {
                        val intent = Intent(context, MainActivity::class.java)
                        // Both objects travel as intent extras, so their types must satisfy a
                        // putExtra overload.
                        intent.putExtra("data_obj", msgStruct)
                        intent.putExtra("data_as_list", messagesList)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        e.localizedMessage
                    }
                }
            }

            if (type == "route") {

                // The event name ends with the route's last path segment, so a route "a/b/herbs"
                // logs "lastNewsV2Compact/appRoute/herbs". A route that ends in "/" yields an
                // empty segment.
                _ApiV2.LogEvent(context, "lastNewsV2Compact/appRoute/" + (item.route.split("/").lastOrNull() ?: ""), "appView")
                ViewRouteHandler.Shared.open(item.route, context, true)
            }
        },
        backgroundColor = Color.Transparent,
        elevation = 0.dp
    ) {

        // The minimum height of 100dp stops cards with short titles from collapsing, and their
        // content stays centred.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(Modifier.height(5.dp))

            // Route cards use image as a ready model. Other cards treat it as a key placed into a
            // fixed URL template. A width of 70dp with aspect ratio 1 gives a square, cropped
            // image.
            AsyncImage(
                model = if(type == "route") item.image else "http://images.example/v1/natural_remedies/s3/app.natural.remedies/" + item.image + "_big.jpg/get/300x300.webp",
                contentDescription = null,
                modifier = Modifier
                    .width(70.dp)
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop
            )

            // At most two centred lines with an ellipsis keep cards in the strip at a similar
            // height.
            Text(
                text = item.title,
                modifier = Modifier
                    .padding(10.dp),
                fontSize = 15.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
