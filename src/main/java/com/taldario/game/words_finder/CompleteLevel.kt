/*
 * Finishes a level by snapping each game object onto the placeholder with the same index and
 * bumping the invalidation counter. It then holds the solved board for 1.5 seconds and advances
 * the level, or ends the game, the same way advanceLevel does.
 */
package com.taldario.game.words_finder

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun completeLevel(
    wordsGame: MutableState<WordsGameStruct>,
    currentLevel: MutableState<Int>,
    gameCore: MutableState<WordsCore>,
    showEndPopup: MutableState<Boolean>,
    userInteraction: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    context: Context
) {
    // An out-of-range level returns at once, so userInteraction is never set back to true on this
    // path.
    if (wordsGame.value.levels.getOrNull(currentLevel.value) == null) {
        return
    }
    gameCore.value.gameObj.value.data.forEach { gameObj ->
        val ph = gameCore.value.gameObj.value.placeHolders.getOrNull(gameObj.index)
        if (ph != null) {
            gameObj.position.left = ph.position.left
            gameObj.position.top = ph.position.top
        }
    }
    // A new counter value lets observers of this state pick up the moved positions, which were
    // changed in place.
    gameCore.value.invalidations.value = gameCore.value.invalidations.value + 1
    delay(1500)
    if (currentLevel.value + 1 < wordsGame.value.levels.size) {
        currentLevel.value += 1
    } else {
        showEndPopup.value = true
        // Clear saved session — game is complete
        clearSession(coroutineScope, context)
    }
    // The short pause comes after the level change and before input is allowed again.
    delay(200)
    userInteraction.value = true
}
