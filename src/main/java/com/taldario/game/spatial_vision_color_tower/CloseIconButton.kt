/*
 * Draws a white close icon that ends the hosting screen when tapped.
 */
package com.taldario.game.spatial_vision_color_tower

import android.app.Activity
import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun CloseIconButton(context: Context) {
    IconButton(
        onClick = {
            val activity = context as? Activity
            activity?.finish()
        }
    ){
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = Color.White
        )
    }
}
