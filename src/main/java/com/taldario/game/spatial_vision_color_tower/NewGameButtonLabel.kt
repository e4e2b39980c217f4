/*
 * Supplies the new-game button's text, fetched through FlowDirectionComposeUtils with the key
 * wordsfinder_new; the RowScope receiver ties it to row content like Button bodies.
 */
package com.taldario.game.spatial_vision_color_tower

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.taldario.game.flow_direction.FlowDirectionComposeUtils

@Composable
fun RowScope.NewGameButtonLabel(context: Context) {
    Text(
        FlowDirectionComposeUtils.getLocalizedString(
            context,
            "wordsfinder_new",
            "get_(...)"
        )
    )
}
