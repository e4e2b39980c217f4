/*
 * Adapts a preferences flow into a flow of custom-glass lists.
 */
package com.taldario.water.api

import androidx.datastore.preferences.core.Preferences
import com.taldario.water.components.DataStructConfigurationCustomGlasses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomGlassesMap(
    private val flow: Flow<Preferences>
): Flow<List<DataStructConfigurationCustomGlasses>> {
    /**
     * Each collection subscribes to the source afresh, and CustomGlassesMapCollector converts
     * every snapshot to a list before forwarding it.
     */
    override suspend fun collect(collector: FlowCollector<List<DataStructConfigurationCustomGlasses>>) {
        // Map data from the flow
        flow.collect(
            CustomGlassesMapCollector(collector)
        )
    }
}
