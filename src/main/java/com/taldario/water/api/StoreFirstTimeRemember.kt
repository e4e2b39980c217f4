package com.taldario.water.api

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Store the "first time remember" flag
 *
 * @param preferences mutable preference
 * @param value the status to store
 */
fun storeFirstTimeRemember(preferences: MutablePreferences, value: Boolean
) {
    // This only writes into the caller's preferences. Nothing is persisted here.
    preferences[waterData_REGISTER_GLASS_FIRST_TIME_REMEMBER] = value
}
