/*
 * Loads the config from storage, falls back to a sync, and caches whichever result is found in
 * Shared.currentData.
 */
package com.taldario.natural_remedies.common

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun getOrSync (scope: CoroutineScope, context: Context): AppGlobalConfigDataEdge? {
    // Only the first stored emission is read, and a null there falls through to syncing.
    AppGlobalConfigEdge.Shared.getStoredOrNull(context).firstOrNull()?.let {
        AppGlobalConfigEdge.Shared.currentData = it
        return it
    }
    AppGlobalConfigEdge.Shared.syncOrNull(context)?.let {
        AppGlobalConfigEdge.Shared.currentData = it
        return it
    }

    // currentData is left unchanged when both sources give null.
    return null
}
