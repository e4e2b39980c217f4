/*
 * Renders a titled, horizontally scrolling strip of image cards and decides what tapping each card
 * does. LastNewsViewV2Row draws the heading and a LazyRow, and hands each item to
 * LastNewsViewV2RowCard together with the row's type and the whole row. For type "default" a tap
 * packs every item of the row and the tapped item's position into extras and starts MainActivity
 * through Interstitial. For type "route" a tap logs an event and passes the item's route to
 * ViewRouteHandler. The type also picks where the card image is loaded from.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList

@Composable
fun LastNewsViewV2Row(row: LastNewsViewV2StructRow){

    Column (modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Spacer(modifier = Modifier.height(25.dp))

        Text(
            text = row.rif,
            modifier = Modifier.padding(horizontal = 12.dp),
            color = Color.Black.copy(alpha = 0.9f),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )

        LazyRow {
            items(row.data.size) { index ->
                val item = row.data.getOrNull(index) ?: return@items
                // The whole row is passed so a tapped card can build the list of all its sibling
                // items.
                LastNewsViewV2RowCard(item, row.type, row)
            }
        }
    }

}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LastNewsViewV2RowCard(item : LastNewsViewV2StructRowItem, type: String, row: LastNewsViewV2StructRow){

    val context = LocalContext.current
    val activity = LocalActivity.current

    // Any type other than "default" or "route" gives a card whose tap does nothing.
    Card(
        onClick = {

            // Open a detail view
            if (type == "default"){

                val list : ArrayList<DataMessageStructList> = ArrayList()

                // ap ends as the list position of the last item whose rif equals the tapped one,
                // and stays 0 when none match.
                var ap = 0
                for (i in 0..< row.data.size){
                    // list.size equals i here, so with rifs [a, b, c] and b tapped, ap becomes 1.
                    if (row.data[i].rif == item.rif){
                        ap = list.size
                    }
                    list.add(DataMessageStructList(
                        row.data[i].rif,
                        row.data[i].type,
                        row.data[i].language,
                        row.data[i].title
                    ))
                }

                val m = DataMessageStruct()
                m.data_map["back"] = "true"
                // The tapped position is sent as text, e.g. "1", next to the list it indexes.
                m.data_map["open"] = ap.toString()
                m.data_map["type"] = "detailview"
                m.data_map["hide_bg"] = "true"

                // The activity is started only from inside the callback given to TriggerNewView,
                // not right after this call.
                Interstitial.getInstance().TriggerNewView(activity, false, false) {
                    try {
                        val intent = Intent(context, MainActivity::class.java)
                        intent.putExtra("data_obj", m)
                        intent.putExtra("data_as_list", list)
                        context.startActivity(intent)
                    } catch (e : Exception){
                        e.localizedMessage
                    }
                }

            }

            // An App view
            if (type == "route"){
                // The event name ends with the route's last "/" segment, so "x/y/tips" logs
                // "lastNewsV2/appRoute/tips", and a route with no "/" is used whole.
                _ApiV2.LogEvent(context, "lastNewsV2/appRoute/" + item.route.split("/").last(), "appView")
                ViewRouteHandler.Shared.open(item.route, context, true)
            }

        },
        modifier = Modifier
            .width(250.dp)
            .padding(12.dp),
        shape = RoundedCornerShape(15.dp),
        elevation = 7.dp
    ) {

        // The 180dp minimum keeps cards the same height even when the title takes one line instead
        // of two.
        Column(modifier = Modifier.fillMaxWidth().heightIn(min = 180.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // Build the final image
            val imageFinal = if (type == "route") {
                // Route items carry a full image address, while all other items carry only a name
                // that is expanded into a 300x300 webp address built from "<name>_big.jpg".
                item.image
            } else {
                "http://cdn.example/v1/natural_remedies/s3/app.natural.remedies/${item.image}_big.jpg/get/300x300.webp"
            }



            AsyncImage(
                model = imageFinal,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                contentScale = ContentScale.Crop
            )

            // Displaying the title
            Text(
                text = item.title,
                modifier = Modifier.padding(10.dp),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold, lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

        }

    }

}
