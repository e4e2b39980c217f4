/*
 * Draws a white info icon, callable only inside a RowScope, whose tap sets the shared
 * showInfoDialog flag to true; it never clears the flag, so that state's owner must reset it.
 */
package com.taldario.game.spatial_vision_color_tower

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.InfoIconButton(showInfoDialog: MutableState<Boolean>) {
    IconButton(
        onClick = {
            showInfoDialog.value = true
        }
    ){
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = "Info",
            tint = Color.White
        )
    }
}
