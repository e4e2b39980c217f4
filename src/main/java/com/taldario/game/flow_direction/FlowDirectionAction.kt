/*
 * Bundles thirteen pieces of Compose state, animation handles and a coroutine scope into one
 * no-argument function object, so it can be handed out as a callback and run later. Each
 * invocation passes every captured value unchanged to the handler picked by branch and returns
 * that handler's result.
 */
package com.taldario.game.flow_direction

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// Shared action that forwards the same state to one of four handlers selected by branch
class FlowDirectionAction(
    val directionState: MutableState<Int>,
    val selectedState: MutableState<Boolean>,
    val stepState: MutableIntState,
    val countState: MutableIntState,
    val scope: CoroutineScope,
    val speedState: MutableState<Int>,
    val indexState: MutableIntState,
    val flagState: MutableState<Boolean>,
    val resultRef: Ref.ObjectRef<Any?>,
    val offsetAnimX: Animatable<Float, AnimationVector1D>,
    val offsetAnimY: Animatable<Float, AnimationVector1D>,
    val scaleAnimX: Animatable<Float, AnimationVector1D>,
    val scaleAnimY: Animatable<Float, AnimationVector1D>,
    val branch: Int
) : () -> Any? {
    /**
     * branch is checked on every call: 0, 1 and 2 each pick their own handler, and any other
     * value, such as -1 or 7, falls to the fourth. Because the states are passed as objects,
     * whatever a handler writes into them is still there on the next invocation.
     */
    override fun invoke(): Any? = when (branch) {
        0 -> handleFirstDirection(directionState, selectedState, stepState, countState, scope, speedState, indexState, flagState, resultRef, offsetAnimX, offsetAnimY, scaleAnimX, scaleAnimY)
        1 -> handleSecondDirection(directionState, selectedState, stepState, countState, scope, speedState, indexState, flagState, resultRef, offsetAnimX, offsetAnimY, scaleAnimX, scaleAnimY)
        2 -> handleThirdDirection(directionState, selectedState, stepState, countState, scope, speedState, indexState, flagState, resultRef, offsetAnimX, offsetAnimY, scaleAnimX, scaleAnimY)
        else -> handleFourthDirection(directionState, selectedState, stepState, countState, scope, speedState, indexState, flagState, resultRef, offsetAnimX, offsetAnimY, scaleAnimX, scaleAnimY)
    }
}
