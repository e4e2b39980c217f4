/*
 * Loads water statistics and the user's unit through WaterApi, then draws the selected statistics
 * block as a bar graph. A placeholder box is shown while loading is true. After that, a small
 * switcher writes the chosen key into selected, and that key picks the block to draw from the
 * loaded map. drawStatsGraph draws the axes and a dotted target line, then hands each bar to
 * statsGraphViewSingleBar. targetLitersCurrent sets both the target line and the vertical scale.
 */
package com.taldario.water.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.taldario.water.api.WaterApi
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.WaterStructStatsBlock

@Composable
fun StatsGraphView(
    dataContentConfig: DataCdnAppContentWater,
    targetLitersCurrent: MutableState<Float>,
) {
    val context = LocalContext.current
    // Maps a statistics option key to its block. It stays null until getStats returns a value.
    val data: MutableState<Map<String, WaterStructStatsBlock>?> = remember { mutableStateOf(null) }
    val linesPaint = remember { mutableStateOf(android.graphics.Paint()) }
    val rect = remember { mutableStateOf(android.graphics.Rect()) }
    val selected = remember { mutableStateOf(dataContentConfig.optionsDefault.stats) }
    val userUnit = remember { mutableStateOf(dataContentConfig.optionsDefault.units) }

    // Load user unit from the configuration flow
    LaunchedEffect(Unit) {
        // Keeps collecting for as long as the composable is in composition. An empty unit string
        // falls back to the configured default each time.
        WaterApi.getConfiguration(context).collect { config ->
            if(config.unit != "")
                userUnit.value = config.unit
            else
                userUnit.value = dataContentConfig.optionsDefault.units
        }
    }


    val loading = remember { mutableStateOf(false) }
    // The placeholder is cleared only inside let, so it goes away only when getStats returns a
    // non-null map.
    LaunchedEffect(Unit) {
        loading.value = true
        WaterApi.getStats(context, "user")?.let {
            data.value = it
            loading.value = false
        }
    }
    if(loading.value) {
        androidx.compose.foundation.layout.Box(modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .clip(RoundedCornerShape(15))
            .height(250.dp)
            .placeholder(
                visible = true,
                color = Color.White.copy(alpha = 0.2f),
                highlight = PlaceholderHighlight.fade(highlightColor = Color.White.copy(alpha = 0.5f)),
            ))
    } else {
        // Changing the option here updates selected, and the lookup below then picks a different
        // block.
        GenericSettingsSwitcherSmall("", "", dataContentConfig, dataContentConfig.options.stats, selected) { newValue ->
            selected.value = newValue
        }
        Spacer(modifier = Modifier.height(30.dp))

        androidx.compose.foundation.layout.Box(
            modifier = Modifier.fillMaxWidth(fraction = 0.9f),
            contentAlignment = Alignment.TopStart
        ) {
            // When the map or the selected key has no entry, the box stays empty and no canvas is
            // drawn.
            val activeData = data.value?.get(selected.value)
            if (activeData != null) {
                val par = targetLitersCurrent.value
                // The vertical scale is the larger of the target and the highest water value. For
                // example, a target of 2.5 with a peak of 3.1 gives 3.1, so the target line and
                // every bar fit inside the plot.
                var maxHeight = maxOf(par, activeData.data.maxOfOrNull { it.water } ?: 0f)
                // When both values are 0, the scale falls back to 5 so that the division in
                // drawStatsGraph never uses zero.
                if (maxHeight == 0f) maxHeight = 5f
                Canvas(modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)) {

                    drawStatsGraph(maxHeight, targetLitersCurrent, activeData, this)
                }
            }
        }
    }
}

/**
 * The receiver and the drawScope argument are the same Canvas scope at the call site, and all
 * drawing goes through drawScope.
 */
private fun DrawScope.drawStatsGraph(
    maxHeight: Float,
    loadParam: MutableState<Float>,
    activeData: WaterStructStatsBlock,
    drawScope: DrawScope
) {
    // A 50 dp band at the bottom is kept below the x axis, and the plot height is the canvas
    // height minus this band.
    val xMargin = 50.dp.toPx()
    val leftMargin = 5.dp.toPx()
    val height = drawScope.size.height - xMargin

    // Axis Lines
    drawScope.drawLine(
        color = Color.White.copy(alpha = 0.8f),
        start = Offset(leftMargin, 0f),
        end = Offset(leftMargin, height),
        strokeWidth = 1f
    )

    drawScope.drawLine(
        color = Color.White.copy(alpha = 0.8f),
        start = Offset(leftMargin, height),
        end = Offset(drawScope.size.width, height),
        strokeWidth = 1f
    )

    // Target dashed line
    val lineY = (maxHeight - loadParam.value) * height / maxHeight
    // The y axis grows downward, so the target is flipped. With a scale of 4, a target of 2 and a
    // height of 100 px, the line sits at 50 px. Zero-length dashes with round caps draw it as dots
    // spaced 8 dp apart.
    drawScope.drawLine(
        color = Color.White.copy(alpha = 0.5f),
        start = Offset(leftMargin, lineY),
        end = Offset(drawScope.size.width, lineY),
        strokeWidth = 2.dp.toPx(),
        cap = StrokeCap.Round,
        pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(0f, 8.dp.toPx()), phase = 0f)
    )

    // Bar Graph
    if (activeData.data.isNotEmpty()) {
        val totalXDistance = (drawScope.size.width - leftMargin)
        // The width is split into size minus 1 slots, with at least one. For example, 305 px
        // across 5 rows gives 76.25 px per slot, and a single row gets the whole width.
        val eachPart = totalXDistance / (activeData.data.size - 1).coerceAtLeast(1)
        // Bar width leaves 10% of the slot free on each side
        val barWidth = eachPart - 0.1f * eachPart * 2f
        // Each row is drawn by its own call, which receives the full row list along with the
        // margins and the shared scale.
        for (row in activeData.data) {
            statsGraphViewSingleBar(
                drawScope,
                drawScope.size,
                row,
                maxHeight,
                activeData.data,
                leftMargin,
                xMargin,
                barWidth,
            )
        }
    }
}
