/*
 * Upserts a custom glass into the caller's list by matching rif, then stores the whole list as
 * JSON under waterData_CONFIG_CUSTOM_GLASSES. The list passed in is changed in place.
 */
package com.taldario.water.api

import androidx.datastore.preferences.core.MutablePreferences

import com.taldario.water.components.DataStructConfigurationCustomGlasses

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

suspend fun WaterApi.Shared.storeCustomGlassesConfiguration(
    preferences: MutablePreferences,
    oldConfig: MutableList<DataStructConfigurationCustomGlasses>,
    newGlasses: DataStructConfigurationCustomGlasses,
) {
    var found = false
    // No break, so every entry sharing the new glass's rif is replaced.
    for ((index, g) in oldConfig.withIndex()) {
        if (g.rif == newGlasses.rif) {
            oldConfig[index] = newGlasses
            found = true
        }
    }
    if (!found) oldConfig.add(newGlasses)
    preferences[waterData_CONFIG_CUSTOM_GLASSES] = Json.encodeToString(oldConfig)
}
