/*
 * Wraps removal of an IAP_Manager lifecycle observer as a Compose DisposableEffectResult, so
 * disposing the effect detaches the manager from the lifecycle.
 */
package com.taldario.natural_remedies

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import com.taldario.natural_remedies.common.IAP_Manager

// Definisci un oggetto DisposableEffectResult che rimuove l'observer
class ObserverDisposable(private val lifecycle: Lifecycle, private val iapManager: IAP_Manager) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(iapManager)
    }
}
