/*
 * Shows the sliding puzzle's end-of-game dialog with a message and two buttons, play again and
 * close. The caller owns visibility through the shared show state, which dismissing the dialog
 * clears. Each button hands its action as the trailing lambda to
 * Interstitial.getInstance().TriggerNewView, so the action runs from that callback rather than
 * directly on tap.
 */
package com.taldario.game.sliding_puzzle

import android.app.Activity
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.common.Interstitial

@Composable
fun SlidingPuzzlePopupEndGame(show: MutableState<Boolean>, playAgain: ()->Unit, close: ()->Unit){

    // Both buttons cast this context to Activity, so a tap throws ClassCastException unless the
    // composition is hosted directly by an Activity.
    val ctx                           = LocalContext.current

    // The dialog is always emitted here; the caller must read show to decide whether to call this
    // composable at all.
    AlertDialog(
        onDismissRequest = {
            show.value = false
        },
        buttons = {
            Button(
                onClick = {
                    Interstitial.getInstance().TriggerNewView((ctx as Activity),false, true) {
                        // Hides the dialog before starting a new game through playAgain.
                        show.value = false
                        playAgain()
                    }
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")), contentColor = Color.White)
            ) {
                Text(FlowDirectionComposeUtils.getLocalizedString(ctx, "sliding_puzzle_again", "get_(...)"))
            }
            Button(
                onClick = {
                    Interstitial.getInstance().TriggerNewView((ctx as Activity),false, true) {
                        // Unlike the replay path, show is left unchanged here; resetting it is up
                        // to close.
                        close()
                    }
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")), contentColor = Color.White)
            ) {
                Text(FlowDirectionComposeUtils.getLocalizedString(ctx, "sliding_puzzle_chiudi", "get_(...)"))
            }
                       },
        text = {
            Text(
                text = FlowDirectionComposeUtils.getLocalizedString(ctx, "sliding_puzzle_done", "get_(...)"),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(40.dp))
            }
    )
}
