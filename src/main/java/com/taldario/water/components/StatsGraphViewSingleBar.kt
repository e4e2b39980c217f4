/*
 * Draws one day's bar of the stats chart onto a Compose DrawScope, sizing it against maxValue and
 * placing it by dayIndex so index 0 lands at the right end.
 */
package com.taldario.water.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import com.taldario.water.structs.WaterStructStatsRow

fun statsGraphViewSingleBar(drawScope: DrawScope, size : Size, obj : WaterStructStatsRow, maxValue : Float, dataStatsBlock : List<WaterStructStatsRow>, bottom : Float, horizontalSpacing : Float, columnWidth : Float) {

    // Bar height is the share of maxValue times the plot height above the spacing band; water at
    // half of maxValue with plot height 200 gives 100.
    val height = (obj.water * (size.height - horizontalSpacing)) / maxValue
    // Rows with no height draw nothing.
    if (height > 0f) {

        val orangeGrad = Brush.linearGradient(
            listOf(
                Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha = 0.5f), Color(
                    android.graphics.Color.parseColor("#ffffff")
                ).copy(alpha = 0.3f)
            )
        )

        val barSize = Size(columnWidth, height)

        // The top edge, so every bar rises from the same baseline at size.height -
        // horizontalSpacing.
        val yOffset = (size.height - horizontalSpacing) - height

        // Step is columnWidth plus a gap of 10% of the width per slot, with slots forced to at
        // least 1; width 300, bottom 20, 8 rows and columnWidth 20 give gap 4, step 24, and
        // dayIndex 0 at 20 + 24*7 = 188.
        val xOffset =
            bottom +
                    (((columnWidth + (((size.width - bottom)/(dataStatsBlock.size - 1).coerceAtLeast(1))*0.1f)) * (dataStatsBlock.size - 1 - obj.dayIndex) ))

        val corner = with(drawScope) { 7.dp.toPx() }

        // Draw the bars (x-axis inverted)
        drawScope.drawRoundRect(
            brush = orangeGrad,
            topLeft = Offset(xOffset, yOffset),
            size = barSize,
            cornerRadius = CornerRadius(corner, corner)
        )
    }
}
