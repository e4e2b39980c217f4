/*
 * Shows the search label as Compose text, taking its string from a localized lookup keyed by
 * "search" for the given context.
 */
package com.taldario.inci

import android.content.Context
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

@Composable
fun SearchLabel (context : Context) {
    /**
     * Search label
     * */
    Text(text = FlowDirectionComposeUtils.getLocalizedString(context, "search", "get_(...)"))
}
