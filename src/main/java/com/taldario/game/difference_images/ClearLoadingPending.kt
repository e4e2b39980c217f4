/*
 * Removes a card's image key from the shared pending-load map under the mutex, then republishes a
 * snapshot of that map on the main thread.
 */
package com.taldario.game.difference_images

import androidx.compose.runtime.MutableState
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun clearLoadingPending(
    mutex: Mutex,
    map: ConcurrentHashMap<String, Boolean>,
    card: DifferenceImagesGameCardStruct,
    state: MutableState<Map<String, Boolean>>
) {
    mutex.withLock { map.remove(card.img) }
    // The lock is already released here, which matters because the publisher locks the same
    // non-reentrant mutex.
    withContext(Dispatchers.Main) {
        publishLoadingPending(mutex, state, map)
    }
}
