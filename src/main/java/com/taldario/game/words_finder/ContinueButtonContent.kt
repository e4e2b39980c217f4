/*
 * Provides the continue button label as a composable called with the button's RowScope as
 * receiver.
 */
package com.taldario.game.words_finder

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

// Label of the continue button
class ContinueButtonContent(val context: Context) {

    @Composable
    operator fun RowScope.invoke() {
        // The text comes from the localized string lookup for the key wordsfinder_continue.
        Text(FlowDirectionComposeUtils.getLocalizedString(context, "wordsfinder_continue", "get_(...)"))
    }
}
