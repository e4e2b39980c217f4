/*
 * Renders a settings block with an optional heading and description, and below them a minus
 * button, the current amount with its unit, and a plus button. The amount is held in liters in the
 * caller's MutableState and converted to the display unit through WaterApi on every recomposition.
 * Button taps do not write to the state themselves: they hand the proposed new value to the
 * callback, and the caller must store it in current for the display to change.
 */
package com.taldario.water.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.water.api.WaterApi
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getResource

@Composable
fun GenericSettingsPlusMinus(title: String,
                             text:String,
                             unit:String,
                             dataContentConfig: DataCdnAppContentWater,
                             current:MutableState<Float>,
                             callback: (updatedValue:Float) -> Unit) {
    val context = LocalContext.current
    // Reading current.value here ties the shown number to the state, so any caller update redraws
    // it converted into unit.
    val convertedUnit = WaterApi.convertLiters(context = context,liters = current.value, toUnit = unit, dataContentConfig = dataContentConfig)


    // An empty title skips the heading entirely instead of leaving a padded blank row; the same
    // rule applies to text below.
    if(title!=""){
        Text(title,
            modifier = Modifier
                .widthIn(min = 0.dp, max = 300.dp)
                .fillMaxWidth()
                .padding(10.dp),
            color = Color.White,
            fontSize = 25.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    if(text!=""){
        Text(text,
            modifier = Modifier
                .widthIn(min = 0.dp, max = 300.dp)
                .fillMaxWidth()
                .padding(10.dp),
            color = Color.White,
        )
    }

    Row(
        horizontalArrangement = Arrangement.Center, // Centra gli elementi nella riga
        verticalAlignment = Alignment.CenterVertically // Allinea verticalmente al centro
    ) {
        // Cerchio con il segno "-"
        AsyncImage(dataContentConfig.getResource("minusImage"),
            null,
            modifier = Modifier
                .size(50.dp)
                .clickable {
                    // The floor keeps the value from going negative: 0.5 steps to 0.0, while 0.3
                    // is below the threshold and the tap does nothing.
                    if(current.value >= 0.5f){
                        // Each tap moves the value by 0.5 liters before conversion, so the visible
                        // step depends on the chosen unit.
                        callback(current.value-0.5f)
                    }
                },
            colorFilter = ColorFilter.tint(Color.White))

        // Spazio tra il cerchio e la colonna
        Spacer(modifier = Modifier.width(20.dp))

        // Colonna con testo in grassetto e regular
        Column(
            verticalArrangement = Arrangement.Top, // Allinea i testi verticalmente in alto
            horizontalAlignment = Alignment.CenterHorizontally // Centra orizzontalmente
        ) {
            // Shows the formatted converted amount rather than the raw liters held in current.
            Text(text = convertedUnit.valueAsString,
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The unit is displayed exactly as passed, the same string used as the conversion
            // target.
            Text(text = unit,
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            )
        }

        // Spazio tra la colonna e il cerchio
        Spacer(modifier = Modifier.width(20.dp))

        // Cerchio con il segno "+"
        AsyncImage(dataContentConfig.getResource("addImage"),
            null,
            modifier = Modifier
                .size(50.dp)
                .clickable {
                    // There is no upper bound, so every tap proposes 0.5 liters more.
                    callback(current.value+0.5f)
                },
            colorFilter = ColorFilter.tint(Color.White))
    }
}
