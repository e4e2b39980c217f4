/*
 * Replays the colors of levels 0 through currentLevel by setting and clearing lightItem, then sets
 * gameStatus to INPUT.
 */
package com.taldario.game.color_sequence

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Show the solution sequence starting from the first up to the current level
class ColorGameSequencePlayer(
    private val game: MutableState<ColorSequenceStruct>,
    private val currentLevel: MutableState<Int>,
    private val gameStatus: MutableState<TetrisGameStatus>,
    private val lightItem: MutableState<String>
) {
    suspend fun run() {
        delay(1000)

        if (game.value.levels.isEmpty()) return

        // The range is inclusive: at currentLevel 2 it plays levels 0, 1 and 2.
        val sequence = game.value.levels.slice(0 .. currentLevel.value)
        for (s in sequence) {
            // Every step uses the current level's timings rather than those of the level being
            // played; 400 and 200 ms are only fallbacks.
            val lightDuration = game.value.levels.getOrNull(currentLevel.value)?.solutionLightFor ?: 400
            val offDuration = game.value.levels.getOrNull(currentLevel.value)?.solutionOffFor ?: 200

            // Play the solution sequence
            lightItem.value = s.color
            delay(lightDuration)
            lightItem.value = ""
            delay(offDuration)
        }
        gameStatus.value = TetrisGameStatus.INPUT
    }
}
