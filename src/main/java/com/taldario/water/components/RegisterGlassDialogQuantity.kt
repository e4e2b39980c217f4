/*
 * Shows a dialog for picking a drink quantity and draws each selectable option inside it.
 * RegisterGlassDialogQuantity owns the dialog-level state (a loading flag, the selected example's
 * rif and the custom glasses list) and hands it, with the caller's states, to
 * RegisterGlassDialogContent. RegisterGlassDialogRow draws one example as an image, a label and an
 * underline that animates in when its rif matches the selected one. Tapping a row only runs the
 * callback it is given, so any change of selection happens in the caller.
 */
package com.taldario.water.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.taldario.water.api.WaterApi
import com.taldario.water.structs.getLocalized
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.DataCdnAppContentWaterAddExamples

// MARK: - Quantity Dialog Content
@Composable
fun RegisterGlassDialogQuantity(
    showDialog: MutableState<Boolean>,
    dataContentConfig: DataCdnAppContentWater,
    userUnit: MutableState<String>,
    currentView: MutableState<String>
){
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    // Starts with the first example's rif selected, or an empty string when addExamples is empty;
    // remember keeps it across recompositions.
    val currentSelected = remember { mutableStateOf(dataContentConfig.addExamples.firstOrNull()?.rif ?: "") }
    val customGlassesData = remember { mutableStateOf(emptyList<DataStructConfigurationCustomGlasses>()) }
    
    // The Unit key runs this once when the dialog enters composition. collect keeps the list
    // updated for every emission and is cancelled when the dialog leaves composition.
    LaunchedEffect(Unit) {
        WaterApi.Shared.getCustomGlassesConfiguration(context).collect {
            customGlassesData.value = it
        }
    }
    
    // Dismissing only sets showDialog to false, so the caller removes the dialog. Turning off
    // usePlatformDefaultWidth lets the card's fillMaxWidth span the whole window.
    Dialog(
        onDismissRequest = { showDialog.value = false },
        content = {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.6f) // 60% of parent height
                    .padding(16.dp),
                shape = RoundedCornerShape(16.dp)
            ) {
                // RegisterGlassDialogContent is called with all the shared states, and the value
                // it returns is then invoked, which is why the call ends in an extra pair of
                // parentheses.
                RegisterGlassDialogContent(
                    dataContentConfig = dataContentConfig,
                    context = context,
                    userUnit = userUnit,
                    currentView = currentView,
                    customGlassesData = customGlassesData,
                    currentSelected = currentSelected,
                    showDialog = showDialog,
                    scope = scope,
                    loading = loading
                )()
            }
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    )
}

// MARK: - Quantity Dialog Row
@Composable
fun RegisterGlassDialogRow(
    row: DataCdnAppContentWaterAddExamples,
    userUnit: MutableState<String>,
    dataContentConfig: DataCdnAppContentWater,
    currentSelected: String,
    callback: () -> Unit
) {
    val context = LocalContext.current
    // Converts the example's quantity into the user's current unit on every recomposition. The
    // result is only shown for rows that are not the custom one.
    val unit = WaterApi.Shared.convertLiters(context, row.quantity, userUnit.value, dataContentConfig)
    
    // Animates to 1 over 300 ms when this row's rif matches the selected one, and back to 0 when
    // it stops matching.
    val animation by animateFloatAsState(
        targetValue = if (currentSelected == row.rif) 1.0f else 0.0f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        ),
        label = "rounderdCornersAnimation"
    )
    
    // clickable comes before padding, so the tap area covers the full 100 dp width, padding
    // included.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .width(100.dp)
            .clickable { callback() }
            .padding(8.dp)
    ) {
        // Image
        AsyncImage(
            model = row.image,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = 50.dp),
            contentScale = ContentScale.Fit
        )
        
        Spacer(modifier = Modifier.height(8.dp))
        
        // Text
        if (row.rif == "custom") {
            // The row whose rif is "custom" shows a localized label instead of a quantity.
            Text(
                text = dataContentConfig.getLocalized(context, "personalizza"
                ),
                color = Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 10.sp
            )
        } else {
            // Shows the converted value and its readable unit separated by a space.
            Text(
                text = unit.valueAsString + " " + unit.unitReadable,
                color = Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 10.sp
            )
        }
        
        Spacer(modifier = Modifier.height(3.dp))
        
        // Animation selected
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .graphicsLayer {
                    // At 0 the underline is invisible, and at 1 it is fully opaque.
                    this.alpha = animation
                    // Scaling X together with alpha makes the underline fade in while it grows
                    // outward from the centre, the default pivot of graphicsLayer.
                    this.scaleX = animation
                }
        ) {
            // The 2 dp line sits at the top of the 10 dp box, because Box aligns its children to
            // the top start by default.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(Color.Black.copy(alpha = 0.3f))
            )
        }
    }
}
