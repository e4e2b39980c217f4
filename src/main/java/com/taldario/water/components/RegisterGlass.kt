/*
 * Shows the user's daily progress sentence and a pill-shaped button that opens the glass
 * registration dialog. The sentence is a localized template whose placeholders are filled from
 * WaterApi.Shared.convertLiters. It reads the shared today and target states, so changes to them
 * recompose the text. Pressing the button sets a locally remembered flag. While that flag is true,
 * RegisterGlassDialog is composed and receives the same flag, along with the unit and notification
 * permission states, so it can close itself.
 */
package com.taldario.water.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.water.api.WaterApi
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized

@Composable
fun RegisterGlass(
    dataContentConfig: DataCdnAppContentWater,
    todayWaterDrink : MutableState<Float>,
    targetLitersCurrent: MutableState<Float>,
    userUnit : MutableState<String>,
    notificationPermissionDialog: MutableState<Boolean>
){
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Kept with remember, so the flag survives recomposition but goes back to false when this
    // composable leaves composition. It starts false, so the dialog is hidden on first display.
    var showRegisterGlassDialog = remember {
        mutableStateOf(false)
    }

    // Each placeholder is filled by its own convertLiters call. Today's amount and the target are
    // both converted into the user's unit, and the unit label comes from the target's conversion,
    // so both numbers share that one label. If a placeholder is missing from the localized string,
    // replace leaves the text unchanged.
    Text(
        dataContentConfig.getLocalized(context,"homeDailyTargetDesc").replace("{TODAY_WATER}", WaterApi.Shared.convertLiters(context,
            todayWaterDrink.value,
            userUnit.value,
            dataContentConfig
        ).valueAsString).replace("{TARGET_WATER}", WaterApi.Shared.convertLiters(context,
            targetLitersCurrent.value,
            userUnit.value,
            dataContentConfig
        ).valueAsString).replace("{UNIT}",
            WaterApi.Shared.convertLiters(context,
                targetLitersCurrent.value,
                userUnit.value,
                dataContentConfig
            ).unitReadable),
        modifier = Modifier
            .widthIn(min = 0.dp, max = 300.dp)
            .fillMaxWidth()
            .padding(10.dp),
        color = Color.White
    )
    Spacer(Modifier.fillMaxWidth().height(20.dp))
    // The 50 percent corner shape turns the 65dp-tall button into a pill. The click only sets the
    // flag, and the dialog below appears on the next recomposition.
    Button(
        onClick = {
            showRegisterGlassDialog.value = true
        },
        modifier = Modifier
            .height(65.dp)
            .clip(RoundedCornerShape(50)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
            contentColor = Color(android.graphics.Color.parseColor("#3862C6"))
        )

    ){
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
        ) {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
                modifier = Modifier.size(50.dp)
            )
            //START HORIZONTAL SPACE
            Spacer(Modifier.width(5.dp))
            Text(
                dataContentConfig.getLocalized(context,"bevi"),
                fontSize = 25.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.width(5.dp))
        }
    }

    if(showRegisterGlassDialog.value){
        RegisterGlassDialog(
            showRegisterGlassDialog,
            dataContentConfig,
            userUnit,
            notificationPermissionDialog
        )
    }


}
