package com.taldario.game.number_finder

import android.app.Activity
import android.content.Context
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
fun FinishActivityButton(context: Context) {
    IconButton(onClick = { finishActivity(context) }) {
        NumberFinderExitIcon()
    }
}

private fun finishActivity(context: Context) {
    // A context that is not an Activity makes the tap do nothing.
    val activity = context as? Activity
    activity?.finish()
}
