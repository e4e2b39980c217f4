/*
 * Decodes the JSON under AppGlobalConfigEdge_DATA in each Preferences snapshot into an
 * AppGlobalConfigDataEdge and forwards it. A missing key or a decoding exception emits null, so
 * there is no default object.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString

class StoredCollector (private val collector: FlowCollector<AppGlobalConfigDataEdge?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val data = value[AppGlobalConfigEdge_DATA]?.let {
            try {
                AppGlobalConfigEdge.jsonDec.decodeFromString<AppGlobalConfigDataEdge>(it)
            } catch (e: Exception) {
                null
            }
        } ?: run {
            null
        }
        collector.emit(data)
    }
}
