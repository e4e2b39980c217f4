/*
 * Lets a Compose disposable effect end by removing the given global layout listener from the
 * view's current tree observer.
 */
package com.taldario.inci

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutListenerDisposable(
    private val view: View,
    private val listener : ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {

    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
