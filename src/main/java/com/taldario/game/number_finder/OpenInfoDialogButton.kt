package com.taldario.game.number_finder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun RowScope.OpenInfoDialogButton(showInfoDialog: MutableState<Boolean>) {
    IconButton(onClick = { openInfoDialog(showInfoDialog) }) {
        NumberFinderInfoIcon()
    }
}

/**
 * This only opens the dialog; nothing here sets the flag back to false.
 */
private fun openInfoDialog(showInfoDialog: MutableState<Boolean>) {
    showInfoDialog.value = true
}
