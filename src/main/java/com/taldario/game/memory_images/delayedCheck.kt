/*
 * Suspends the calling coroutine for half a second, then passes every argument, in the same order,
 * to memoryImagesCheck.
 */
package com.taldario.game.memory_images

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits briefly so both chosen cards stay visible before the pair is evaluated
internal suspend fun delayedCheck(
    data: MutableState<MemoryImagesStruct>,
    currentlevel: MutableState<Int>,
    slots: MutableState<MemorySlot>,
    openCards: MutableState<Map<String, Boolean>>,
    points: MutableState<Int>,
    canPlay: MutableState<Boolean>,
    scope: CoroutineScope,
    nextLevelAnimationAlphaState: MutableState<Int>,
    nextLevelAnimationType: MutableState<String>,
    showEndPopup: MutableState<Boolean>
) {
    // delay does not block the thread. If the launching scope is cancelled during the wait, it
    // throws CancellationException and the check never runs.
    delay(500L)
    memoryImagesCheck(data, currentlevel, slots, openCards, points, canPlay, scope, nextLevelAnimationAlphaState, nextLevelAnimationType, showEndPopup)
}
