/*
 * Draws a horizontally scrolling row of layer buttons for the mandala configuration. All of its
 * state belongs to the caller and is shared through MutableState and ScrollState. Selecting a
 * button writes that button's index into currentLayer. While there are fewer than six layers, an
 * add button is also shown. It copies the layer list, appends a new layer sized from the last one,
 * replaces the list state, selects the new layer and then scrolls.
 */
package com.taldario.mandala

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun MandalaLayerManager(hlistState: ScrollState,
                        mandalaConfiguration: MutableState<MandalaStruct>,
                        currentLayer : MutableState<Int>,
                        vscrollState: ScrollState){
    // The scroll animations are suspend calls, so the click callback needs this composition-bound
    // scope to launch them.
    val lscope = rememberCoroutineScope()
    Row(modifier = Modifier
        .background(Color(android.graphics.Color.parseColor("#882D5B")).copy(alpha = 0.5f))
        .fillMaxWidth()
        .horizontalScroll(hlistState)
        .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // Layers
        for (i in mandalaConfiguration.value.layers.value.indices){
            // A button shows as selected when its index matches currentLayer.
            GenericMandalaSelectorButton("layer","${i} ",currentLayer.value==i,callback = { currentLayer.value = i })
        }
        // Add layers
        if (mandalaConfiguration.value.layers.value.size<6) {
            // Both gradient stops use the same colour, so this brush paints a flat fill.
            GenericMandalaButton("add", Brush.verticalGradient(
                colors = listOf(Color(android.graphics.Color.parseColor("#72D2AD")).copy(alpha = 0.9f),
                    Color(android.graphics.Color.parseColor("#72D2AD")).copy(alpha = 0.9f))
            ),"add",callback = {
                var mnd = mandalaConfiguration.value.layers.value.toMutableList()
                // New layer starts where the last one ends, or at 50 when that is unknown
                var llength = 50f
                val lastSize = mnd.lastOrNull()?.size
                val lastItemsSize = mnd.lastOrNull()?.itemsSize
                if (lastSize != null && lastItemsSize != null) {
                    // For example, a last layer with itemsSize 20 and size 40 gives a new layer of
                    // size 60.
                    llength = lastItemsSize.value + lastSize.value
                }
                mnd.add(MandalaStructLayer(size = mutableStateOf(llength)))
                mandalaConfiguration.value.layers.value = mnd
                currentLayer.value = mnd.size-1
                lscope.launch {
                    // The short pause gives recomposition a chance to add the new button, so that
                    // maxValue can include it.
                    delay(10)
                    // Scrolls the row to its end so the new layer's button comes into view.
                    hlistState.animateScrollTo(hlistState.maxValue)
                    // Resets the vertical scroll to the top for the newly selected layer.
                    vscrollState.animateScrollTo(0)
                }
            })
        }
    }
}
