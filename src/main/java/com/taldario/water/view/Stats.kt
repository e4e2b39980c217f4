/*
 * Statistics screen that shows a native ad above a scrolling graph of water intake against a daily
 * liters target. The target lives in a remembered float state that starts at the content config's
 * default. A one-time effect then streams the saved configuration into that state, and the graph
 * redraws on each change.
 */
package com.taldario.water.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController

import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.common.AdNativeComposeView
import com.taldario.water.api.WaterApi
import com.taldario.water.components.StatsGraphView
import com.taldario.water.structs.DataCdnAppContentWater

/***
 *
 *  Screen of Statistics of the Water App
 *
 */

@Composable
internal fun Stats(navController: NavHostController,dataContentConfig:DataCdnAppContentWater){
    val context = LocalContext.current
    // Seeded with the default so the graph has a target to draw before the first configuration
    // arrives.
    val targetLitersCurrent: MutableState<Float> = remember{ mutableFloatStateOf(dataContentConfig.optionsDefault.targetLiters) }

    // Follow the configured daily target, falling back to the default when none is set
    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect lives, so every emitted configuration updates
        // the target until the screen leaves composition.
        WaterApi.Shared.getConfiguration(context).collect() {
            // A saved target of 0.0 counts as unset: 0.0 shows the default, while 2.5 shows 2.5.
            if(it.targetWater == 0.0f){
                targetLitersCurrent.value = dataContentConfig.optionsDefault.targetLiters
            }else{
                targetLitersCurrent.value = it.targetWater
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        AdNativeComposeView()
        FlowDirectionComposeUtils.addSpacerHeight(15f)
        // The state object itself is passed, not its value, so the graph reads the latest target
        // and recomposes when it changes.
        StatsGraphView(dataContentConfig,targetLitersCurrent)
    }
}
