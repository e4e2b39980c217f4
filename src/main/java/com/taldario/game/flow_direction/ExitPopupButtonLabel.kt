/*
 * Label for the exit button of ResultPopupButtons: a Text that getLocalizedString fills with the
 * same wordsfinder_exit lookup that ExitButtonLabel makes.
 */
package com.taldario.game.flow_direction

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.ExitPopupButtonLabel(context: Context) {
    Text(
        FlowDirectionComposeUtils.getLocalizedString(
            context,
            "wordsfinder_exit",
            "get_(...)"
        )
    )
}
