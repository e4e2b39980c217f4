/*
 * Exposes, as a flow of booleans, whether the first-time reminder for registering a glass is set,
 * mapping each preferences snapshot through FirstTimeRememberMapCollector.
 */
package com.taldario.water.api

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstTimeRememberMap(
    private val flow: Flow<Preferences>
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Map data from the flow
        flow.collect(
            FirstTimeRememberMapCollector(collector)
        )
    }
}
