/*
 * Shows the continue popup's two buttons and holds the actions behind them, which only write to
 * MutableState holders the caller passes in. Both actions hide the popup through showContinuePopup
 * once their work is done. Starting a new game hands the error and loading holders to getGameData.
 * Restoring copies a saved WordsFinderGameSession into the live WordsCore, the game struct, the
 * level and the points.
 */
package com.taldario.game.words_finder

import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

/**
 * Only holds the caller's state holders and passes them on to the companion actions, so the
 * surrounding screen reads the same states these buttons write.
 */
class WordsFinderGame6(
    private val error: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val showContinuePopup: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val wordsGame: MutableState<WordsGameStruct>,
    private val gameCore: MutableState<WordsCore>,
    private val restore: MutableState<WordsFinderGameSession>,
    private val currentLevel: MutableState<Int>,
    private val points: MutableState<Int>,
) {
    /**
     * Shows the two choices of the continue popup: load a new game or restore the saved session.
     */
    @Composable
    operator fun invoke()
    {
        // New game
        Button(
            { continueGame(showContinuePopup, error, loading, coroutineScope, context, wordsGame) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                contentColor = Color.White
            ),
            content = { with(NewGameButtonContent(context)) { invoke() } }
        )

        // Restore Session
        Button(
            { restoreSession(gameCore, restore, wordsGame, currentLevel, points, showContinuePopup) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                contentColor = Color.White
            ),
            content = { with(ContinueButtonContent(context)) { invoke() } }
        )
    }
    companion object {
        fun continueGame(
            showContinuePopup: MutableState<Boolean>,
            error: MutableState<Boolean>,
            loading: MutableState<Boolean>,
            coroutineScope: CoroutineScope,
            context: Context,
            wordsGame: MutableState<WordsGameStruct>,
        )
        {
            // The popup is hidden only after getGameData returns, so if that call throws, the
            // popup stays on screen.
            getGameData(error, loading, coroutineScope, context, wordsGame)
            showContinuePopup.value = false
        }
        fun restoreSession(
            gameCore: MutableState<WordsCore>,
            restore: MutableState<WordsFinderGameSession>,
            wordsGame: MutableState<WordsGameStruct>,
            currentLevel: MutableState<Int>,
            points: MutableState<Int>,
            showContinuePopup: MutableState<Boolean>,
        )
        {
            // The session's word, data and placeHolders are written into the current WordsCore and
            // its game object in place, and no new value is assigned to gameCore. Other code
            // holding those objects sees the restored values, and restored is set to true first.
            gameCore.value.gameObj.value.restored = true
            gameCore.value.word = restore.value.currentSession.word
            gameCore.value.gameObj.value.data = restore.value.currentSession.data
            gameCore.value.gameObj.value.placeHolders = restore.value.currentSession.placeHolders
            wordsGame.value = restore.value.game
            currentLevel.value = restore.value.currentSession.currentLevel
            points.value = restore.value.currentSession.points
            // The popup is closed only after level and points are copied from currentSession.
            showContinuePopup.value = false
        }
    }
}
