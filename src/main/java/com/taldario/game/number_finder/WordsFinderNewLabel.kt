/*
 * Shows, as text in a row, the string that FlowDirectionComposeUtils.getLocalizedString returns
 * for the wordsfinder_new key.
 */
package com.taldario.game.number_finder

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

@Composable
fun RowScope.WordsFinderNewLabel(context: Context) {
    Text(text = FlowDirectionComposeUtils.getLocalizedString(context, "wordsfinder_new", "get_(...)"))
}
