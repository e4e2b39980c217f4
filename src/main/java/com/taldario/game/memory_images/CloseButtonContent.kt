/*
 * Renders a white back-arrow icon button that ends the hosting Activity when clicked. The click
 * lambda is remembered per context. If the context is not an Activity, the click does nothing.
 */
package com.taldario.game.memory_images

import android.app.Activity
import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

internal class CloseButtonContent(private val context: Context) {
    @Composable
    fun Content() {
        IconButton(
            onClick = remember(context) { { finishActivity(context) } }
        ) {
            Icon(Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
        }
    }

    companion object {
        // Closes the hosting screen when the context is an Activity
        private fun finishActivity(context: Context) {
            // The as? cast yields null for any context that is not an Activity, such as an
            // application context, so finish is skipped instead of throwing.
            val activity = context as? Activity
            activity?.finish()
        }
    }
}
