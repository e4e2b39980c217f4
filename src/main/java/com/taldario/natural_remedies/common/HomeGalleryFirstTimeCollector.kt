/*
 * Maps each Preferences snapshot to the AppGlobalConfigEdge_HOMEGALLERYFIRSTTIME flag, emitting
 * true when the key is absent, as in an empty store.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class HomeGalleryFirstTimeCollector (private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val data = value[AppGlobalConfigEdge_HOMEGALLERYFIRSTTIME] ?: true
        collector.emit(data)
    }
}
