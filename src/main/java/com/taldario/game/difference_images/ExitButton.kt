/*
 * Shows a back-arrow icon button that finishes the hosting activity when tapped.
 */
package com.taldario.game.difference_images

import android.app.Activity
import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ExitButton(context: Context) {
    // The click lambda is remembered per context, so recomposition reuses it unless the context
    // changes.
    val onClick: () -> Unit = remember(context) { { finishActivity(context) } }
    IconButton(
        onClick = onClick,
    ) { Icon(Icons.Default.ArrowBack, contentDescription = null) }
}

/**
 * Does nothing when the context is not an Activity.
 */
private fun finishActivity(context: Context) {
    (context as? Activity)?.finish()
}
