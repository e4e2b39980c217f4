/*
 * Pauses half a second, then either moves to the next level and reopens input or shows the end
 * popup.
 */
package com.taldario.game.number_finder

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun advanceLevel(
    currentLevel: MutableState<Int>,
    gameData: MutableState<NumberFinderStruct?>,
    showEndPopup: MutableState<Boolean>,
    canPlay: MutableState<Boolean>
) {
    delay(500)
    val nextLevel = currentLevel.value + 1
    val totalLevels = gameData.value?.levels?.size ?: 0
    // Null game data counts as zero levels, so the popup shows.
    if (nextLevel >= totalLevels) {
        showEndPopup.value = true
    } else {
        currentLevel.value += 1
        canPlay.value = true
    }
}
