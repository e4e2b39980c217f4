/*
 * Each collect subscribes to the preferences flow again and receives one decoded configuration, or
 * null, per snapshot.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetStoredOrNullFlow(
    private val upstream: Flow<Preferences>
) : Flow<AppGlobalConfigDataEdge?> {

    override suspend fun collect(collector: FlowCollector<AppGlobalConfigDataEdge?>) {
        upstream.collect(
            GetStoredOrNullCollector(collector)
        )
    }
}
