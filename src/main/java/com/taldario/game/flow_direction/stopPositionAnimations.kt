/*
 * Stops any running vertical position animation, then the horizontal one, leaving each Animatable
 * at the value it had reached.
 */
package com.taldario.game.flow_direction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun stopPositionAnimations(
    positionAnimationVertical: Animatable<Float, AnimationVector1D>,
    positionAnimationHorizontal:Animatable<Float, AnimationVector1D>,
){
    positionAnimationVertical.stop()
    positionAnimationHorizontal.stop()
}
