/*
 * Draws only the front face of a tile: a white vertical-fade rounded square of boxSize at (left,
 * top) with 7dp corners. It matches WordsDrawer's face but has no shadow and no text.
 */
package com.taldario.game.words_finder

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.NativePaint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

fun WordsFinderBlockView(
    drawScope: DrawScope,
    paint: NativePaint,
    boxSize: Float,
    index: Int,
    top: Float,
    left: Float,
    word: String,
) {

    // Running inside the scope makes dp.toPx use the scope's density.
    with(drawScope) {
        val br = Brush.linearGradient(
            listOf(
                Color(0xFFFFFF).copy(alpha = 1f),
                Color(0xFFFFFF).copy(alpha = 0.8f)
            )
        )
        drawRoundRect(
            size = Size(boxSize, boxSize),
            topLeft = Offset(left, top),
            cornerRadius = CornerRadius(7.dp.toPx(), 7.dp.toPx()),
            brush = br
        )
    }
}
