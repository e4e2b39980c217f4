package com.taldario.water.api

import androidx.datastore.preferences.core.MutablePreferences
import com.taldario.water.components.DataStructConfigurationCustomGlasses
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Remove a custom glass configuration and store the remaining ones
 *
 * @param preferences mutable preference
 * @param toStore the stored configurations
 * @param rif the reference of the glass to remove
 */
fun storeRemoveCustomGlassesConfiguration(preferences: MutablePreferences, toStore: List<DataStructConfigurationCustomGlasses>, rif: String) {
    // Every entry whose rif matches is dropped, not only the first. An unknown rif writes the list
    // back unchanged.
    val cc = toStore.filter { it.rif != rif }
    // The stored JSON is replaced by this list, so toStore must be the full current set.
    preferences[waterData_CONFIG_CUSTOM_GLASSES] = Json.encodeToString(cc)
}
