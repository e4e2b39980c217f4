/*
 * Provides a top-bar back button that closes the hosting activity when tapped, along with the
 * white arrow icon it draws.
 */
package com.taldario.game.number_finder

import android.app.Activity
import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun FinishActivityButton(context: Context) {
    IconButton(onClick = { finishActivity(context) }) {
        NumberFinderExitIcon()
    }
}

private fun finishActivity(context: Context) {
    // A context that is not an Activity makes the tap do nothing instead of throwing.
    val activity = context as? Activity
    activity?.finish()
}

// The back arrow of the top bar.
@Composable
fun NumberFinderExitIcon() {
    Icon(imageVector = Icons.Rounded.ArrowBack, contentDescription = null, tint = Color.White)
}
