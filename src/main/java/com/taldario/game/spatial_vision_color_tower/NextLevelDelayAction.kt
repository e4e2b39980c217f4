/*
 * Suspends 800 ms, then either moves to the next level with status PLAYING or shows the end popup
 * when no level remains.
 */
package com.taldario.game.spatial_vision_color_tower

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun nextLevelDelayAction(gameData: MutableState<SpatialVisionColorTowerStruct>, gameStatus: MutableState<SpatialVisionColorTowerGame>, showEndPopup: MutableState<Boolean>, currentLevel: MutableIntState){
    delay(800)
    // For example, with 3 levels, index 1 moves to 2, but index 2 opens the popup.
    if (currentLevel.intValue + 1 < gameData.value.levels.size) {
        currentLevel.intValue++

        gameStatus.value = SpatialVisionColorTowerGame.PLAYING
    } else {
        showEndPopup.value = true
    }
}
