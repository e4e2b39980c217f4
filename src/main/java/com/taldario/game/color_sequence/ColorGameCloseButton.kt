package com.taldario.game.color_sequence

import android.app.Activity
import android.content.Context
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

class ColorGameCloseButton(
    private val context: Context
) {

    @Composable
    fun Content() {
        IconButton(
            onClick = context::finishActivity,
            content = `ComposableSingletons$ColorGameContainerKt`.lambda_2,
        )

    }
}

/**
 * Does nothing when the context is not an Activity, such as an application context.
 */
private fun Context.finishActivity() {
    (this as? Activity)?.finish()
}
