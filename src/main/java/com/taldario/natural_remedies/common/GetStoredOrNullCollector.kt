/*
 * Turns each preferences snapshot into one emission of the configuration decoded from the JSON
 * stored under the data key.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class GetStoredOrNullCollector(
    private val collector: FlowCollector<AppGlobalConfigDataEdge?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Missing or unparsable stored data is emitted as null.
        val data : AppGlobalConfigDataEdge? = value[AppGlobalConfigEdge_DATA]?.let {
            try{
                AppGlobalConfigEdge.jsonDec.decodeFromString<AppGlobalConfigDataEdge>(it)
            }catch(_: Exception){
                // Catching Exception here lets a corrupt entry become null, so collection of the
                // upstream flow continues.
                null
            }
        }

        collector.emit(data)
    }
}
