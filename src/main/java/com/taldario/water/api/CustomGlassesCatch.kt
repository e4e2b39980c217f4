/*
 * Swallows upstream errors by emitting empty preferences, so the custom-glasses mapping reads an
 * absent key and yields an empty list.
 */
package com.taldario.water.api

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun customGlassesCatch(collector: FlowCollector<Preferences>, exception: Throwable) =
    collector.emit(
        emptyPreferences()
    )
