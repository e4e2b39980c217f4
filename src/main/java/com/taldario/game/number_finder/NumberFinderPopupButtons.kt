/*
 * Draws the number finder's end-of-game popup buttons, one restarting and one leaving the game.
 * Each click first goes through Interstitial.getInstance().TriggerNewView and does its work in the
 * callback passed to it. Restarting writes to MutableState objects the caller owns, so the
 * caller's composables see the reset values; leaving finishes the activity.
 */
package com.taldario.game.number_finder

import android.app.Activity
import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.taldario.natural_remedies.common.Interstitial

class NumberFinderPopupButtons(
    private val context: Context,
    private val currentLevel: MutableState<Int>,
    private val points: MutableState<Int>,
    private val tryAgain: MutableState<Int>,
    private val showEndPopup: MutableState<Boolean>,
    private val nextLevelAnimationAlphaState: MutableState<Int>,
) {
    companion object {
        // Shows an interstitial, then closes the hosting activity.
        fun exitWithAd(context: Context) {
            // The context is cast to Activity without a check, so passing any other Context throws
            // here.
            Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
                (context as? Activity)?.finish()
            }
        }
    }

    @Composable
    operator fun invoke() {
        Button(
            onClick = {
                Interstitial.getInstance()
                    .TriggerNewView(context as Activity, false, true) {
                        // These resets run only when the interstitial call invokes the callback,
                        // not directly on click.
                        currentLevel.value = 0
                        points.value = 0
                        // tryAgain is increased rather than reset, so each restart gives it a new
                        // value.
                        tryAgain.value += 1
                        nextLevelAnimationAlphaState.value = 0
                        showEndPopup.value = false
                    }
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                contentColor = Color.White
            )
        ) { WordsFinderNewLabel(context) }

        Button(
            onClick = { exitWithAd(context) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                contentColor = Color.White
            )
        ) { WordsFinderExitLabel(context) }
    }
}
