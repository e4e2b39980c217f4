/*
 * Decodes the JSON array stored under waterData_CONFIG_CUSTOM_GLASSES in each preferences snapshot
 * and emits it as a list of custom glasses.
 */
package com.taldario.water.api

import androidx.datastore.preferences.core.Preferences
import com.taldario.water.components.DataStructConfigurationCustomGlasses
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class CustomGlassesMapCollector<T>(
    private val collector: FlowCollector<List<DataStructConfigurationCustomGlasses>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        val jsonString = preferences[waterData_CONFIG_CUSTOM_GLASSES]
        // An absent key and undecodable JSON both produce an empty list, so downstream never
        // receives null.
        val output = if(jsonString == null){
            emptyList()
        }else {
            try {
                Json.decodeFromString<List<DataStructConfigurationCustomGlasses>>(jsonString)
            }catch (e: Exception){
                e.localizedMessage
                listOf<DataStructConfigurationCustomGlasses>()
            }
        }
        // One list is emitted per snapshot, even when it is the same as the previous one.
        collector.emit(output)
    }
}
