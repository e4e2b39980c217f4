/*
 * Waits for a delay, then clears the selection, marks the level transition, resets the step and
 * moves one level up.
 */
package com.taldario.game.difference_images

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun advanceToNextLevel(
    struct: DifferenceImagesStruct,
    selectedCards: MutableState<Map<String, Boolean>>,
    setCurrentLevel: (Int) -> Unit,
    currentLevel: Int,
    movingToNextLevel: MutableState<Boolean>,
    levelState: MutableState<LevelState>
) {
    delay(struct.s5)
    selectedCards.value = emptyMap()
    movingToNextLevel.value = true
    levelState.value = LevelState.STEP1
    // Uses the level passed in, so a caller at level 2 sets 3 even if state changed during the
    // delay.
    setCurrentLevel(currentLevel + 1)
}
