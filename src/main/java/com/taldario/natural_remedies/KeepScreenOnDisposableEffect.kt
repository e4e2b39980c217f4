/*
 * A disposal result that clears FLAG_KEEP_SCREEN_ON on the activity's window when disposed,
 * letting the screen turn off again.
 */
package com.taldario.natural_remedies

import android.app.Activity
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnDisposableEffect(private val activity: Activity) : DisposableEffectResult {

    override fun dispose() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
