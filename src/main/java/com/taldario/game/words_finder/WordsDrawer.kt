/*
 * Draws one letter tile into a DrawScope in three passes: a translucent gradient shadow, an opaque
 * rounded face over it, and the text centred on the face. The text goes through the native Android
 * canvas, because Compose's DrawScope has no direct text call taking an android.graphics.Paint.
 * measureTextFor supplies the glyph bounds that drive the centring.
 */
package com.taldario.game.words_finder

import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import com.taldario.step_counter.views.ElementSize

fun WordsDrawer(
    drawScope: DrawScope,
    paint: Paint,
    boxSize: Float,
    index: Int,
    top: Float,
    left: Float,
    word: String,
): Unit {
    drawScope.run {
        // Shadow
        val shadowBrush = Brush.linearGradient(
            listOf(
                Color(0x161010).copy(alpha = 0.4f),
                Color(0x161010).copy(alpha = 0.1f)
            )
        )
        // Drawn before the face so the face covers it, leaving only a 2dp right and 3dp lower edge
        // showing.
        drawRoundRect(
            size = Size(boxSize, boxSize),
            topLeft = Offset(left + 2.dp.toPx(), top + 3.dp.toPx()),
            cornerRadius = CornerRadius(7.dp.toPx(), 7.dp.toPx()),
            brush = shadowBrush
        )

        // Front
        val frontBrush = Brush.linearGradient(
            listOf(
                Color(0xFFFFFF).copy(alpha = 1f),
                Color(0xFFFFFF).copy(alpha = 0.8f)
            )
        )

        drawRoundRect(
            size = Size(boxSize, boxSize),
            topLeft = Offset(left, top),
            cornerRadius = CornerRadius(7.dp.toPx(), 7.dp.toPx()),
            brush = frontBrush
        )

        val size = measureTextFor(paint, word)
        drawScope.drawIntoCanvas {
            // x centres the glyphs across the box. y is a baseline at top + (boxSize + height) /
            // 2: with box 68 and height 22, it is 45px down, so the glyphs span 23 to 45.
            it.nativeCanvas.drawText(
                word,
                left + (boxSize - size.width) / 2,
                top + boxSize + ((boxSize - size.height) / -2),
                paint
            )
        }
    }
}

/**
 * Uses the tight pixel bounds of the drawn glyphs from getTextBounds, not the advance width, so
 * centring follows the visible ink.
 */
private fun measureTextFor(paint: Paint, letters: String): ElementSize {
    val bounds = Rect()
    paint.getTextBounds(letters, 0, letters.length, bounds)
    return ElementSize(
        width = bounds.width().toFloat(),
        height = bounds.height().toFloat()
    )
}
