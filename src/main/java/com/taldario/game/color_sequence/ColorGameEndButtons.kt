/*
 * Draws the two buttons of the end-of-game popup, both with the same dark background and white
 * content. Retry shows an interstitial through the shared Interstitial instance and, in its
 * callback, bumps the tryAgain counter and hides the popup. Exit shows an interstitial, then
 * finishes the hosting activity. The caller owns both MutableState values, so changes made here
 * flow back into its composition.
 */
package com.taldario.game.color_sequence

import android.app.Activity
import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.taldario.natural_remedies.common.Interstitial

// Retry and exit buttons of the end-of-game popup; each action runs after an interstitial.
internal class ColorGameEndButtons(
    private val context: Context,
    private val tryAgain: MutableState<Long>,
    private val showEndGamePopup: MutableState<Boolean>
) {

    /**
     * Emits the buttons in call order, retry then exit, into whatever layout the caller wraps
     * around this.
     */
    @Composable
    operator fun invoke() {
        Button(
            onClick = { showAdThenRetry(context, tryAgain, showEndGamePopup) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                contentColor = Color.White
            ),
            content = { with(ColorGameHelpText(context)) { Content() } }
        )
        Button(
            onClick = { exitAfterAd(context) },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                contentColor = Color.White
            ),
            content = { with(ColorGameExitText(context)) { Content() } }
        )
    }

    companion object {
        private fun showAdThenRetry(
            context: Context, tryAgain: MutableState<Long>,
            showEndGamePopup: MutableState<Boolean>
        ) {
            Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
                retryAndHidePopup(tryAgain, showEndGamePopup)
            }
        }

        private fun retryAndHidePopup(
            tryAgain: MutableState<Long>,
            showEndGamePopup: MutableState<Boolean>
        ) {
            // Incrementing, for example from 3 to 4, always gives observers of tryAgain a new
            // value, even when rounds end the same way.
            tryAgain.value = tryAgain.value + 1
            showEndGamePopup.value = false
        }

        /**
         * Unlike the retry path, this is public, so other code can trigger exit directly.
         */
        fun exitAfterAd(context: Context) {
            Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
                finishActivity(context)
            }
        }

        /**
         * With as?, a context that is not an Activity makes this do nothing.
         */
        private fun finishActivity(context: Context) {
            (context as? Activity)?.finish()
        }
    }
}
