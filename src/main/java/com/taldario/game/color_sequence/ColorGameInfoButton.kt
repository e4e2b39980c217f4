package com.taldario.game.color_sequence

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Only opens the dialog: it sets showInfoDialog to true and never back to false.
 */
class ColorGameInfoButton (
    private val showInfoDialog: MutableState<Boolean>,
) {
    @Composable
    fun RowScope.Content() {
        IconButton(
            onClick = showInfoDialog::showInfo,
            content = `ComposableSingletons$ColorGameContainerKt`.lambda_3,
        )

    }
}

private fun MutableState<Boolean>.showInfo() {
    this.value = true
}
