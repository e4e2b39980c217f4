/*
 * Decodes the JSON stored under waterData_CONFIG in each preferences snapshot into a configuration
 * initialized with the context, and emits exactly one configuration per snapshot.
 */
package com.taldario.water.api

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import com.taldario.water.structs.DataStructConfiguration
import com.taldario.water.structs.init
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class ConfigurationMapCollector<T>(
    private val collector: FlowCollector<DataStructConfiguration>,
    private val context: Context
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast assumes the source only emits Preferences; any other value throws
        // ClassCastException.
        val preferences = value as Preferences
        val jsonString = preferences[waterData_CONFIG]
        // A missing key yields null here, which is replaced below by a freshly initialized
        // default.
        var output = if(jsonString == null){
            null
        }else {
            try {
                Json.decodeFromString<DataStructConfiguration>(jsonString).init(context)
            }catch (e: Exception){
                DataStructConfiguration()
            }
        }
        // check if output is null
        if(output == null){
            output = DataStructConfiguration().init(context)
        }
        // emit value
        collector.emit(output)
    }
}
