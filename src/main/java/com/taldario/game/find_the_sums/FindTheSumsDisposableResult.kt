/*
 * Wraps a lifecycle and its observer as a Compose disposable result, so that disposing the effect
 * removes the observer from that lifecycle.
 */
package com.taldario.game.find_the_sums

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class FindTheSumsDisposableResult(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
