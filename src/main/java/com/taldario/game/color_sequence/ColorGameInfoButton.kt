/*
 * Draws a white info icon button whose tap only sets a Boolean state owned by the caller to true.
 * Nothing here sets it back to false, so the owner must reset it.
 */
package com.taldario.game.color_sequence

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class ColorGameInfoButton (
    private val showInfoDialog: MutableState<Boolean>,
) {
    @Composable
    fun RowScope.Content() {
        IconButton(
            onClick = showInfoDialog::showInfo,
            content = { Icon(Icons.Default.Info, contentDescription = null, tint = Color.White) },
        )

    }
}

/**
 * Sets the flag instead of toggling it, so repeated taps leave it true.
 */
private fun MutableState<Boolean>.showInfo() {
    this.value = true
}
