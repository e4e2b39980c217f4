/*
 * Label for the new-game button of ResultPopupButtons: a Text whose string getLocalizedString
 * looks up from the context with the key wordsfinder_new.
 */
package com.taldario.game.flow_direction

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.NewGameButtonLabel(context:Context) {
    Text(
        FlowDirectionComposeUtils.getLocalizedString(
            context,
            "wordsfinder_new",
            "get_(...)"
        )
    )
}
