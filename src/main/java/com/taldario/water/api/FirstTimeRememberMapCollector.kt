/*
 * Reads the first-time reminder flag from each preferences snapshot and forwards it.
 */
package com.taldario.water.api

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FirstTimeRememberMapCollector<T>(
    private val collector: FlowCollector<Boolean>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        // fetch data
        val output = preferences[waterData_REGISTER_GLASS_FIRST_TIME_REMEMBER] ?: false
        collector.emit(output)
    }
}
