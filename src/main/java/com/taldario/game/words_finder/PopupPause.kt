/*
 * Shows a pause dialog with exit, continue and instructions buttons, all sharing one dark
 * background colour. Its visibility lives in MutableState flags owned by the caller, which the
 * buttons write. Continue and dismissal clear showPauseDialog, instructions swaps it for
 * showInfoDialog, and exit hands control to onClose. Each label is fetched through
 * FlowDirectionComposeUtils.getLocalizedString from a key.
 */
package com.taldario.game.words_finder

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
import androidx.compose.ui.unit.sp
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

/**
 * This never reads showPauseDialog, so the dialog is drawn whenever it is composed, and the caller
 * must gate the call on that flag.
 */
@Composable
fun PopupPause(
    showPauseDialog: MutableState<Boolean>,
    showInfoDialog : MutableState<Boolean>,
    onClose : () -> Unit
){
    // The context is read once here, in composable scope, and reused by every label lookup below.
    val context = LocalContext.current


    // Tapping outside or pressing back clears the flag, so it acts the same as Continue.
    AlertDialog(
        onDismissRequest = { showPauseDialog.value = false },
        confirmButton = {
            Button(
                onClick = {
                    onClose()
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                    contentColor = Color.White
                )
            ) {
                // Exit changes neither flag, so whatever closing means, including hiding this
                // dialog, is left to onClose.
                Text(text = FlowDirectionComposeUtils.getLocalizedString(context,"wordsfinder_exit", "get_(...)"))
            }
            Button(
                onClick = {
                    showPauseDialog.value = false
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                    contentColor = Color.White
                )
            ) {
                Text(text = FlowDirectionComposeUtils.getLocalizedString(context,"wordsfinder_continue", "get_(...)"))
            }
            Button(
                onClick = {
                    showPauseDialog.value = false
                    showInfoDialog.value = true
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
                    contentColor = Color.White
                )
            ) {
                // The pause flag is cleared and the info flag set in the same click, so the
                // instructions dialog replaces this one.
                Text(text = FlowDirectionComposeUtils.getLocalizedString(context,"wordsfinder_istruzioni", "get_(...)"))
            }
        },
        title = {
            Text(
                text = FlowDirectionComposeUtils.getLocalizedString(context,"conta_passi_pause_", "get_(...)"),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            FlowDirectionComposeUtils.addVerticalSpacer(40f, Modifier)
        }
    )
}
