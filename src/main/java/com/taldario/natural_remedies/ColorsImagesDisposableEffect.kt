/*
 * A disposal result that removes the given observer from the given Lifecycle when the owning
 * DisposableEffect is disposed.
 */
package com.taldario.natural_remedies

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class ColorsImagesDisposableEffect(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
