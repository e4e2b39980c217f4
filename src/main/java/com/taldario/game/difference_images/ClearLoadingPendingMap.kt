/*
 * Empties the shared pending-load map under the mutex, then publishes the now-empty snapshot to
 * Compose state on the main thread.
 */
package com.taldario.game.difference_images

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

// Helper to clear pending loads and sync
internal suspend fun clearLoadingPendingMap(
    mutex: Mutex,
    loadingPendingMap: ConcurrentHashMap<String, Boolean>,
    loadingPendingMapState: MutableState<Map<String, Boolean>>
) {
    mutex.lock()
    try {
        loadingPendingMap.clear()
    } finally {
        mutex.unlock()
    }
    // The lock must be released first: syncLoadingPendingMap takes the same Mutex, which is not
    // reentrant and would otherwise suspend forever.
    withContext(Dispatchers.Main) {
        syncLoadingPendingMap(mutex, loadingPendingMapState, loadingPendingMap)
    }
}
