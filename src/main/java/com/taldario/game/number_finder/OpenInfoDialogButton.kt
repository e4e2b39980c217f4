/*
 * Provides a top-bar info button whose tap only sets the shared showInfoDialog flag to true,
 * leaving whatever reads that flag to show the dialog. It also defines the white info icon.
 */
package com.taldario.game.number_finder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.OpenInfoDialogButton(showInfoDialog: MutableState<Boolean>) {
    IconButton(onClick = { openInfoDialog(showInfoDialog) }) {
        NumberFinderInfoIcon()
    }
}

private fun openInfoDialog(showInfoDialog: MutableState<Boolean>) {
    // Nothing here sets the flag back to false.
    showInfoDialog.value = true
}

// The info icon of the top bar.
@Composable
fun NumberFinderInfoIcon() {
    Icon(imageVector = Icons.Rounded.Info, contentDescription = null, tint = Color.White)
}
