/*
 * Returns the game state to its starting values: no loaded data, level and points at zero, empty
 * selection, first step, no transition and no end popup.
 */
package com.taldario.game.difference_images

import androidx.compose.runtime.MutableState

suspend fun resetGame(
    data: MutableState<DifferenceImagesStruct?>,
    setCurrentLevel: (Int) -> Unit,
    setCurrentPoints: (Int) -> Unit,
    selectedCards: MutableState<Map<String, Boolean>>,
    showEndPopup: MutableState<Boolean>,
    tryAgain: MutableState<Int>,
    clickState: MutableState<ClickState>,
    levelState: MutableState<LevelState>,
    movingToNextLevel: MutableState<Boolean>,
) {
    data.value = null
    clickState.value = ClickState.PENDING
    setCurrentLevel(0)
    setCurrentPoints(0)
    selectedCards.value = emptyMap<String, Boolean>()
    levelState.value = LevelState.STEP1
    movingToNextLevel.value = false
    showEndPopup.value = false
    // Raising tryAgain, say from 2 to 3, gives observers a changed value even when every other
    // field already matches a prior reset.
    tryAgain.value++
}
