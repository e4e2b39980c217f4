/*
 * Shows one text label inside a Row, filled with the string
 * FlowDirectionComposeUtils.getLocalizedString returns for the key wordsfinder_exit.
 */
package com.taldario.game.color_sequence

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

class ColorGameExitText(
    private val context: Context
) {
    @Composable
    fun RowScope.Content() {
        Text(
            FlowDirectionComposeUtils.getLocalizedString(context, "wordsfinder_exit", "get_(...)")
        )
    }

}
