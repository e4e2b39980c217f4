/*
 * Adapts a preferences flow into a flow of configurations. Each collection subscribes to the
 * source and decodes every snapshot through ConfigurationMapCollector, passing along the context
 * it needs.
 */
package com.taldario.water.api

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import com.taldario.water.structs.DataStructConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigurationMap(
    private val flow: Flow<Preferences>,
    private val context: Context
) : Flow<DataStructConfiguration> {
    override suspend fun collect(collector: FlowCollector<DataStructConfiguration>) =
        flow.collect(
            ConfigurationMapCollector(collector, context)
        )
}
