package com.taldario.water.api

import androidx.datastore.preferences.core.MutablePreferences
import com.taldario.water.structs.DataStructTodayStats
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Store the today stats
 *
 * @param preferences mutable preference
 * @param toStore the stats to store
 */
fun storeTodayStats(preferences: MutablePreferences, toStore: DataStructTodayStats) {
    // The previous stats are overwritten as a whole by this JSON string.
    preferences[waterData_TodayStats] = Json.encodeToString(toStore)
}
