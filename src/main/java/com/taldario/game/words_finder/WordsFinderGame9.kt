/*
 * Shows the end-of-game popup with localized New game and Exit buttons and holds the actions
 * behind them. Both actions go through Interstitial.getInstance().TriggerNewView and do their work
 * only in the callback handed to it. Restarting clears the WordsCore fields, level, points and
 * game struct, then calls getGameData and hides the end popup. Exiting just runs the supplied
 * onClose.
 */
package com.taldario.game.words_finder

import android.app.Activity
import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.common.Interstitial
import kotlinx.coroutines.CoroutineScope

class WordsFinderGame9(
    private val context: Context,
    private val error: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val onClose: () -> Unit,
    private val gameCore: MutableState<WordsCore>,
    private val currentLevel: MutableState<Int>,
    private val points: MutableState<Int>,
    private val wordsGame: MutableState<WordsGameStruct>,
    private val showEndPopup: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    ) {
    /**
     * The button labels come from FlowDirectionComposeUtils.getLocalizedString, keyed by
     * wordsfinder_new and wordsfinder_exit.
     */
    @Composable
    operator fun invoke()
    {
        // New game
        Button({
            showAdAndRestart(
                context,
                gameCore,
                currentLevel,
                points,
                wordsGame,
                showEndPopup,
                error,
                loading,
                coroutineScope
            )
        },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                contentColor = Color.White
            ),
            content = {
                Text(text = FlowDirectionComposeUtils.getLocalizedString(context, "wordsfinder_new", "get_(...)"))
            })
        // Exit
        Button(
            { showAdAndRun(context, onClose) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                contentColor = Color.White
            ),
            content = {
                Text(text = FlowDirectionComposeUtils.getLocalizedString(context, "wordsfinder_exit", "get_(...)"))
            }
        )
    }
    companion object {
        fun showAdAndRestart(
            context: Context,
            gameCore: MutableState<WordsCore>,
            currentLevel: MutableState<Int>,
            points: MutableState<Int>,
            wordsGame: MutableState<WordsGameStruct>,
            showEndPopup: MutableState<Boolean>,
            error: MutableState<Boolean>,
            loading: MutableState<Boolean>,
            coroutineScope: CoroutineScope,
        )
        {
            // context is cast to Activity, so a non-Activity context throws ClassCastException
            // before anything is reset. Everything in the block runs only when TriggerNewView
            // invokes the callback.
            Interstitial.getInstance().TriggerNewView( context as Activity,false, true){
                // Sets the game to empty values with restored false, the same fields that
                // restoreSession in WordsFinderGame6 fills from a saved session.
                gameCore.value.word = ""
                gameCore.value.gameObj.value.restored = false
                gameCore.value.gameObj.value.data = listOf()
                gameCore.value.gameObj.value.placeHolders = listOf()
                currentLevel.value = 0
                points.value = 0
                wordsGame.value = WordsGameStruct()
                // The writes above change objects held inside gameCore without assigning a new
                // gameCore value. Bumping the invalidations counter gives observers of that
                // counter a state change to react to.
                gameCore.value.invalidations.value += 1
                // getGameData is called after wordsGame has been replaced by an empty
                // WordsGameStruct, so it gets the cleared holder.
                getGameData(error, loading, coroutineScope, context, wordsGame)
                showEndPopup.value = false
            }
        }
        /**
         * Exit uses the same ad step as the restart path, so onClose runs only from the
         * TriggerNewView callback.
         */
        fun showAdAndRun(context: Context, function: () -> Unit) {
            Interstitial.getInstance().TriggerNewView( context as Activity,false, true
            ) {
                function()
            }
        }
    }
}
