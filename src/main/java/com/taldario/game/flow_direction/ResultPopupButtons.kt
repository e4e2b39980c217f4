/*
 * Draws the two buttons of the result popup, new game and exit, each with a dark background and
 * white text. Neither button acts at once. Each one passes its work as a callback to
 * Interstitial.TriggerNewView, so the state only changes, or onClose only runs, when that call
 * invokes the callback.
 */
package com.taldario.game.flow_direction

import android.app.Activity
import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.taldario.natural_remedies.common.Interstitial

@Composable
fun ResultPopupButtons(
    context: Context,
    onClose: () -> Unit,
    currentLevel: MutableState<Int>,
    points:MutableState<Int>,
    tryAgain:MutableState<Int>,
    showEndPopup: MutableState<Boolean>,
    nextLevelAnimationAlphaState: MutableIntState
) {
    Button(
        onClick = remember(context) {
            {
                // The cast throws if context is not an Activity.
                Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
                    currentLevel.value = 0
                    points.value = 0
                    // Level and points go back to 0, while tryAgain only counts upward, for
                    // example from 2 to 3.
                    tryAgain.value = tryAgain.value + 1
                    nextLevelAnimationAlphaState.intValue = 0
                    showEndPopup.value = false
                }
            }
        },

        colors = ButtonDefaults.buttonColors(backgroundColor = Color(
            android.graphics.Color.parseColor("#222A3C")), contentColor = Color.White)
    ) {
        NewGameButtonLabel(context)
    }
    Button(
        onClick = remember(context,onClose) { {
            Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
                onClose()
            }
        } },
        colors = ButtonDefaults.buttonColors(backgroundColor = Color(
            android.graphics.Color.parseColor("#222A3C")), contentColor = Color.White)
    ) {
        ExitPopupButtonLabel(context)
    }
}
