/*
 * Draws one number of the current level's grid and handles its tap. The tap scores a match, picks
 * the feedback animation type, blocks further taps and launches the delayed level advance in the
 * given coroutine scope.
 */
package com.taldario.game.number_finder

import android.graphics.Paint
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyGridItemScope.NumberFinderCell(
    index: Int,
    level: NumberFinderStruct.NumberFinderStructLevel,
    currentLevel: MutableState<Int>,
    paint: Paint,
    canPlay: MutableState<Boolean>,
    scope: CoroutineScope,
    points: MutableState<Int>,
    nextLevelAnimationAlpha: MutableState<Int>,
    nextLevelAnimationType: MutableState<String>,
    gameData: MutableState<NumberFinderStruct?>,
    showEndPopup: MutableState<Boolean>
) {
    NumberFinderViewNumber(
        level.numbers[index].toString(),
        level,
        index,
        currentLevel.value,
        paint,
        canPlay,
        {
            nextLevelAnimationAlpha.value = 1
            // The tapped number is compared with the level's result as text
            if (level.numbers[index].toString() == level.result.toString()) {
                points.value += 1
                nextLevelAnimationType.value = "ok"
            } else {
                nextLevelAnimationType.value = "wrong"
            }
            // Input is blocked before the coroutine runs. advanceLevel turns it back on only when
            // another level exists, so taps stay off after the last level.
            canPlay.value = false
            // Launching lets the tap handler return at once while advanceLevel waits out its 500
            // ms delay.
            scope.launch {
                advanceLevel(currentLevel, gameData, showEndPopup, canPlay)
            }
        }
    )
}
