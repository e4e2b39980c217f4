/*
 * Turns any upstream error into one empty preferences snapshot, so collectors see missing keys
 * instead of an exception.
 */
package com.taldario.water.api

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun configurationCatch(collector: FlowCollector<Preferences>, exception: Throwable) =
    collector.emit(
        emptyPreferences()
    )
