/*
 * Waits briefly, then either moves to the next level or, after the last level, shows the end popup
 * and clears the saved session, and finally re-enables user interaction.
 */
package com.taldario.game.words_finder

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun advanceLevel(
    currentLevel: MutableState<Int>,
    wordsGame: MutableState<WordsGameStruct>,
    showEndPopup: MutableState<Boolean>,
    userInteraction: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    context: Context
) {
    delay(800)
    // With 3 levels and currentLevel 2, 3 < 3 fails, so the end branch runs.
    if (currentLevel.value + 1 < wordsGame.value.levels.size) {
        currentLevel.value += 1
    } else {
        showEndPopup.value = true
        // Clear saved session — game is complete
        clearSession(coroutineScope, context)
    }
    delay(200)
    userInteraction.value = true
}
