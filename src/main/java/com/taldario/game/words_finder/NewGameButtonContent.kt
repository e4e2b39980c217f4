/*
 * Provides the new-game button label as a composable that runs with the button's RowScope as
 * receiver.
 */
package com.taldario.game.words_finder

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

class NewGameButtonContent(val context: Context) {

    @Composable
    operator fun RowScope.invoke() {
        // The label comes from the localized string lookup for the key wordsfinder_new.
        Text(FlowDirectionComposeUtils.getLocalizedString(context, "wordsfinder_new", "get_(...)"))
    }
}
