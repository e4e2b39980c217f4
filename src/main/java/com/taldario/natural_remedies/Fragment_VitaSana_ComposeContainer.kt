/*
 * Builds the scrolling screen body: a full-width column that reserves room for the theme's action
 * bar, then shows the gallery with a parallax offset, then the menu. All children share one scroll
 * state. The gallery's layer translation reads that state, so the gallery lags behind the rest of
 * the content as it scrolls.
 */
package com.taldario.natural_remedies

import android.content.Context
import android.util.TypedValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

@Composable
fun Fragment_VitaSana_ComposeContainer() {
    // Action bar height in dp, or 0 if the theme does not define one
    fun calculateActionBar(context: Context, density: Density): Float {
        val tv = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            val actionBarHeightPx = TypedValue.complexToDimensionPixelSize(tv.data,context.resources.displayMetrics)
            // Turns pixels into dp by dividing by the screen density, for example 168 px at
            // density 3.0 gives 56 dp.
            return actionBarHeightPx / density.density
        }
        return 0f
    }

    val context = LocalContext.current
    val density = LocalDensity.current
    // The remember has no keys, so the height is computed once and kept for as long as this
    // composition lives.
    val topPadding = remember { mutableStateOf(calculateActionBar(context, density).dp) }
    val scrollState = rememberScrollState()
    val MODIFIER = Modifier
        .fillMaxWidth().verticalScroll(state = scrollState)
    Column(
        modifier = MODIFIER,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start ,
    ){
        Spacer(modifier = Modifier.height(topPadding.value))
        Spacer(modifier = Modifier.height(20.dp))
        Box(
            modifier = Modifier.fillMaxWidth().graphicsLayer {
            // parallax: the gallery scrolls at half speed
            translationY = scrollState.value * 0.5f
        },
            contentAlignment = Alignment.Center){
            Fragment_VitaSana_ComposeGallery()
        }
        Spacer(modifier = Modifier.height(20.dp))
        Fragment_VitaSana_ComposeMenu();
        Spacer(modifier = Modifier.height(150.dp))
    }
}
