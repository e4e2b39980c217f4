/*
 * Adds a menu button and an info button to a row; each tap only sets its dialog flag to true, and
 * closing the dialogs is left to whatever reads those flags.
 */
package com.taldario.game.difference_images

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun RowScope.TopBarActions(
    showPauseDialog: MutableState<Boolean>,
    showInfoDialog: MutableState<Boolean>
) {
    IconButton(
        onClick = { openPauseDialog(showPauseDialog) },
    ) { Icon(Icons.Default.Menu, contentDescription = null) }

    IconButton(
        onClick = { openInfoDialog(showInfoDialog) },
    ) { Icon(Icons.Default.Info, contentDescription = null) }
}

/**
 * Setting true while the dialog is already open leaves the state unchanged, so repeated taps have
 * no further effect.
 */
private fun openPauseDialog(state: MutableState<Boolean>) {
    state.value = true
}

private fun openInfoDialog(state: MutableState<Boolean>) {
    state.value = true
}
