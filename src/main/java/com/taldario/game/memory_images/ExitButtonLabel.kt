/*
 * Shows in a button row the text returned by FlowDirectionComposeUtils.getLocalizedString for the
 * key "wordsfinder_exit".
 */
package com.taldario.game.memory_images

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

internal class ExitButtonLabel(private val context: Context) {
    @Composable
    fun RowScope.Content() {
        // The result is not remembered, so the lookup runs again on every recomposition.
        Text(
            text = FlowDirectionComposeUtils.getLocalizedString(context, "wordsfinder_exit", "get_(...)")
        )
    }
}
