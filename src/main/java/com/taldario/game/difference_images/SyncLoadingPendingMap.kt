/*
 * Copies the concurrent pending-load map into Compose state while holding the shared mutex.
 */
package com.taldario.game.difference_images

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.ConcurrentHashMap

// Helper to sync loadingPendingMap to loadingPendingMapState
internal suspend fun syncLoadingPendingMap(
    mutex: Mutex,
    loadingPendingMapState: MutableState<Map<String, Boolean>>,
    loadingPendingMap: ConcurrentHashMap<String, Boolean>
) {
    mutex.lock()
    try {
        // toMap() makes a new snapshot, so the state never aliases the live map and each sync
        // assigns a fresh value.
        loadingPendingMapState.value = loadingPendingMap.toMap()
    } finally {
        mutex.unlock()
    }
}
