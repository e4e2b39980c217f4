/*
 * Lists the stats of the period chosen by current as a white rounded card, one row per entry with
 * a period-dependent date label and the water amount converted into the user's unit. The block is
 * looked up in data by current.value, and nothing at all, spacers included, is shown when the
 * block is missing or empty. Each row goes through WaterApi.Shared.convertLiters with the shared
 * config and userUnit, and a thin divider follows it. Reading the MutableState values during
 * composition makes a change to any of them redraw the list.
 */
package com.taldario.water.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.taldario.step_counter.structs.formatUnix
import com.taldario.water.api.WaterApi
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.WaterStructStatsBlock

@Composable
fun StatsGraphViewTable(
    dataContentConfig : DataCdnAppContentWater,
    userUnit : MutableState< String >,
    current : MutableState< String >,
    data : MutableState< Map< String , WaterStructStatsBlock >? >
) {

    // The context is only needed for the unit conversion below.
    val context = LocalContext.current
    // Null while data is unset or when it has no block under the current period key.
    val dataStatsBlock = data.value?.get(current.value)

    if (dataStatsBlock != null) {
        // An empty block skips the card and both spacers.
        if (dataStatsBlock.data.count() > 0) {

            Spacer(modifier = Modifier.height(20.dp))

        // The first padding sits outside the clip as a margin, the second inside the white
        // background; swapping them around clip or background changes which area is white and
        // rounded.
        Column(

            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .padding(10.dp),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Rows appear in the block's list order.
            dataStatsBlock.data.forEach { row ->

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // Weekday abbreviation is the default for any period key other than the two
                    // below; a null from formatUnix becomes an empty label.
                    var text =  ( formatUnix(row.time, "EEE") ?: "" )

                    if (current.value == "lastMonth") {
                        text = ( formatUnix(row.time, "dd MMM") ?: "" )
                    }
                    if (current.value == "lastYear") {
                        text = ( formatUnix(row.time, "MMM") ?: "" )
                    }

                    // Converted on every recomposition, using whatever unit userUnit holds at that
                    // moment.
                    val convertedWater = WaterApi.Shared.convertLiters(
                        context,
                        row.water,
                        userUnit.value,
                        dataContentConfig
                    )

                    // The fixed width lines the amounts up in one column regardless of label
                    // length.
                    Text(
                        text = text,
                        modifier = Modifier.width(100.dp)

                    )
                    Text("${convertedWater.valueAsString} ${convertedWater.unitReadable}")

                }

                // A divider follows every row, the last one included.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.Gray.copy(0.2f))
                )
            }

        }

            Spacer(modifier = Modifier.height(30.dp))

    }

    }

}
