/*
 * Exposes a Preferences flow as a nullable config flow, where null means absent or undecodable, by
 * wrapping each collector in StoredCollector.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StoredFlow (private val flow: Flow<Preferences>) : Flow<AppGlobalConfigDataEdge?> {
    override suspend fun collect(collector: FlowCollector<AppGlobalConfigDataEdge?>) {
        flow.collect(StoredCollector(collector))
    }
}
