/*
 * Renders the two end-of-game popup buttons, new game and exit, which share one dark background
 * and white text. Each click passes the Activity to TriggerNewView on the shared Interstitial
 * instance. The real work sits in the trailing callback, so the reset or the finish happens only
 * when that callback runs.
 */
package com.taldario.game.spatial_vision_color_tower

import android.app.Activity
import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.taldario.natural_remedies.common.Interstitial

@Composable
fun EndPopupButtons(context: Context,  tryAgain: MutableState<Int>, showEndPopup: MutableState<Boolean>, currentLevel: MutableIntState, currentScore: MutableIntState, nextLevelAnimationAlpha: MutableIntState) {
    Button(
        onClick = {
            val m_Interstitial = Interstitial.getInstance()
            m_Interstitial.TriggerNewView(context as Activity, false, true){

                // Level and score go back to 0. tryAgain is incremented rather than set, so
                // anything observing it sees a new value on every restart. The popup is hidden
                // last.
                currentLevel.intValue = 0
                currentScore.intValue = 0
                tryAgain.value++
                nextLevelAnimationAlpha.intValue = 0
                showEndPopup.value = false

            }

        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(
                android.graphics.Color.parseColor(
                    "#222A3C"
                )
            ),
            contentColor = Color.White
        )
    ) {
        NewGameButtonLabel(context)
    }


    // Exit closes the Activity instead of resetting any game state.
    Button(
        onClick = {

            val m_Interstitial = Interstitial.getInstance()
            m_Interstitial.TriggerNewView(context as Activity, false, true){

                val activity = context as? Activity
                activity?.finish()

            }


        },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(
                android.graphics.Color.parseColor(
                    "#222A3C"
                )
            ),
            contentColor = Color.White
        )
    ) {
        ExitButtonLabel(context)
    }
}
