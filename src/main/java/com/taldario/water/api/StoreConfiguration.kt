/*
 * Encodes the configuration as JSON and writes it under waterData_CONFIG in the supplied
 * preferences, replacing any earlier value.
 */
package com.taldario.water.api

import androidx.datastore.preferences.core.MutablePreferences

import com.taldario.water.structs.DataStructConfiguration

import kotlinx.serialization.json.Json

suspend fun WaterApi.Shared.storeConfiguration(preferences: MutablePreferences, configuration: DataStructConfiguration) {
    preferences[waterData_CONFIG] = Json.encodeToString(DataStructConfiguration.serializer(), configuration)
}
