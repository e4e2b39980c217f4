package com.taldario.game.memory_images

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class InfoButtonContent(private val showInfoDialog: MutableState<Boolean>) {
    @Composable
    fun RowScope.Content() {
        // The remembered handler has no key, so it keeps the instance's state from first
        // composition.
        IconButton(
            onClick = remember { { openInfoDialog(showInfoDialog) } }
        ) {
            `ComposableSingletons$MemoryImagesViewKt`.`lambda-6`()
        }
    }

    companion object {
        private fun openInfoDialog(showInfoDialog: MutableState<Boolean>) {
            // Only opens the dialog; nothing here ever sets it back to false.
            showInfoDialog.value = true
        }
    }
}
