/*
 * Renders a white info icon button whose click sets the shared showInfoDialog state to true.
 * Showing and dismissing the dialog is left to whatever composable reads that state.
 */
package com.taldario.game.memory_images

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

internal class InfoButtonContent(private val showInfoDialog: MutableState<Boolean>) {
    @Composable
    fun RowScope.Content() {
        // remember has no keys, so this lambda is created once and reused across recompositions.
        IconButton(
            onClick = remember { { openInfoDialog(showInfoDialog) } }
        ) {
            Icon(Icons.Default.Info, contentDescription = null, tint = Color.White)
        }
    }

    companion object {
        private fun openInfoDialog(showInfoDialog: MutableState<Boolean>) {
            // Writing the value notifies Compose, so readers of this state recompose.
            showInfoDialog.value = true
        }
    }
}
