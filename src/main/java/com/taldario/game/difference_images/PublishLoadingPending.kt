/*
 * Copies the pending-load map into Compose state under the mutex, ignoring ordinary errors.
 */
package com.taldario.game.difference_images

import androidx.compose.runtime.MutableState
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun publishLoadingPending(
    mutex: Mutex,
    state: MutableState<Map<String, Boolean>>,
    map: ConcurrentHashMap<String, Boolean>
) {
    try {
        mutex.withLock {
            // toMap makes a separate copy, so later changes to the concurrent map do not show in
            // the state.
            state.value = map.toMap()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so coroutine cancellation still propagates past the general
        // catch.
        throw e
    } catch (e: Exception) {
        // failures while publishing the snapshot are ignored
    }
}
