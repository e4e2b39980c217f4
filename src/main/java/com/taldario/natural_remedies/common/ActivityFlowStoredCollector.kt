/*
 * Turns each Preferences snapshot into an AppGlobalConfigDataEdgeEventFlowContainer by decoding
 * the JSON string stored under AppGlobalConfigEdge_ACTIVITYFLOW with AppGlobalConfigEdge.jsonDec.
 * A missing key or a decoding exception yields a default-constructed container instead, so every
 * snapshot produces exactly one value and the downstream collector never sees decoding exceptions.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

class ActivityFlowStoredCollector (private val collector: FlowCollector<AppGlobalConfigDataEdgeEventFlowContainer>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val data = value[AppGlobalConfigEdge_ACTIVITYFLOW]?.let {
            try {
                AppGlobalConfigEdge.jsonDec.decodeFromString<AppGlobalConfigDataEdgeEventFlowContainer>(it)
            } catch (e: Exception) {
                AppGlobalConfigDataEdgeEventFlowContainer() // Return default on parse error
            }
        } ?: run {
            AppGlobalConfigDataEdgeEventFlowContainer() // Return default if null
        }
        collector.emit(data)
    }
}
