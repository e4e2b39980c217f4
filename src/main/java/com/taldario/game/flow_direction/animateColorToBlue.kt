/*
 * Suspends while the colour animates linearly to Color.Blue over 2500 ms, restarting from its
 * start value each time. The call returns only when it is cancelled or interrupted.
 */
package com.taldario.game.flow_direction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

suspend fun animateColorToBlue(color: Animatable<Color, AnimationVector4D>) {
    color.animateTo(
        targetValue = Color.Blue,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2500,
                delayMillis = 0, easing = LinearEasing),
        )
    )
}
