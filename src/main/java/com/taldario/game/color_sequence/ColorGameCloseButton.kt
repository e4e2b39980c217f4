/*
 * Draws a white back-arrow icon button. Tapping it finishes the hosting screen when the given
 * context is an Activity.
 */
package com.taldario.game.color_sequence

import android.app.Activity
import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ColorGameCloseButton(
    private val context: Context
) {

    @Composable
    fun Content() {
        IconButton(
            onClick = context::finishActivity,
            content = { Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.White) },
        )

    }
}

/**
 * The as? cast yields null for any context that is not an Activity, so the tap then does nothing.
 */
private fun Context.finishActivity() {
    (this as? Activity)?.finish()
}
