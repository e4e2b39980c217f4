/*
 * Waits 800 ms, sets level and points to zero, then passes the remaining arguments unchanged to
 * animationHandler, which is the only user of scope and the animatables.
 */
package com.taldario.game.flow_direction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun resetGameAfterDelay(
    currentLevel: MutableState<Int>,
    points: MutableState<Int>,
    gameData: MutableState<FlowDirectionStruct>,
    canPlay: MutableState<Boolean>,
    scope: CoroutineScope,
    positionAnimationDirection: Ref.ObjectRef<String?>,
    angle: Animatable<Float, AnimationVector1D>,
    scaleAnimation: Animatable<Float, AnimationVector1D>,
    positionAnimationVertical: Animatable<Float, AnimationVector1D>,
    positionAnimationHorizontal: Animatable<Float, AnimationVector1D>
) {
    // delay can be cancelled, so cancelling the caller during these 800 ms skips the resets and
    // animationHandler.
    delay(800)
    currentLevel.value = 0
    points.value = 0
    // Runs after the resets, so animationHandler sees currentLevel as 0.
    animationHandler(gameData,canPlay,currentLevel,scope,positionAnimationDirection,angle,scaleAnimation,positionAnimationVertical,positionAnimationHorizontal)
}
