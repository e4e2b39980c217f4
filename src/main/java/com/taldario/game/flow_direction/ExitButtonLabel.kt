/*
 * Row-scoped composable that shows a Text filled by FlowDirectionComposeUtils.getLocalizedString,
 * using the context and the key wordsfinder_exit.
 */
package com.taldario.game.flow_direction

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.ExitButtonLabel(context:Context) {
    Text(
        FlowDirectionComposeUtils.getLocalizedString(
            context,
            "wordsfinder_exit",
            "get_(...)"
        )
    )
}
