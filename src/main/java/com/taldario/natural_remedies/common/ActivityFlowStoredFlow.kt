/*
 * Adapts a Preferences flow into a container flow: each collect wraps the downstream collector in
 * ActivityFlowStoredCollector, which decodes every snapshot as it arrives.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityFlowStoredFlow (private val flow: Flow<Preferences>) : Flow<AppGlobalConfigDataEdgeEventFlowContainer> {
    override suspend fun collect(collector: FlowCollector<AppGlobalConfigDataEdgeEventFlowContainer>) {
        flow.collect(ActivityFlowStoredCollector(collector))
    }
}
