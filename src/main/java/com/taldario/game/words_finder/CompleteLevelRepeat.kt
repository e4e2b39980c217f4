/*
 * Solves the current level by placing every game object on the placeholder with the matching index
 * and incrementing the invalidation counter. After a 1.5 second pause it moves to the next level,
 * or on the last level shows the end popup and clears the saved session.
 */
package com.taldario.game.words_finder

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun completeLevelRepeat(
    wordsGame: MutableState<WordsGameStruct>,
    currentLevel: MutableState<Int>,
    gameCore: MutableState<WordsCore>,
    showEndPopup: MutableState<Boolean>,
    userInteraction: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    context: Context
) {
    // Returns early when currentLevel has no level, leaving userInteraction unchanged.
    if (wordsGame.value.levels.getOrNull(currentLevel.value) == null) {
        return
    }
    gameCore.value.gameObj.value.data.forEach { gameObj ->
        val ph = gameCore.value.gameObj.value.placeHolders.getOrNull(gameObj.index)
        // A missing placeholder leaves that object where it is.
        if (ph != null) {
            gameObj.position.left = ph.position.left
            gameObj.position.top = ph.position.top
        }
    }
    // Assigns a new value rather than mutating the old one, so the state change can be observed.
    gameCore.value.invalidations.value = gameCore.value.invalidations.value + 1
    delay(1500)
    // With 5 levels, levels 0 to 3 advance and level 4 ends the game.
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
