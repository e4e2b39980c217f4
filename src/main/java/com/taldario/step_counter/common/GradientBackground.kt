package com.taldario.step_counter.common

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Paints a linear gradient of [colors] behind the content, running across it at [angle] degrees
 * (0 = left to right, counter-clockwise).
 */
fun Modifier.gradientBackground(colors: List<Color>, angle: Float): Modifier = drawBehind {
    val rad = angle * PI / 180.0
    val half = sqrt(size.width * size.width + size.height * size.height) / 2f
    val along = Offset((cos(rad) * half).toFloat(), (-sin(rad) * half).toFloat())
    drawRect(Brush.linearGradient(colors, start = center - along, end = center + along))
}
