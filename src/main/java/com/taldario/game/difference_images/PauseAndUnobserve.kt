/*
 * Cleanup for a Compose disposable effect: when disposed, it sets the shared paused flag to true
 * and detaches the lifecycle observer.
 */
package com.taldario.game.difference_images

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PauseAndUnobserve(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val isPausedState: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // Leaves the shared flag reading paused, since once the observer is removed it reports no
        // further lifecycle events.
        isPausedState.value = true
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
