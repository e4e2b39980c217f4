package com.taldario.water.api

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import kotlinx.coroutines.flow.FlowCollector

// Emits empty preferences when reading the data store fails.
@Throws(Exception::class)
internal suspend fun FlowCollector<Preferences>.emitEmptyTodayStats(e: Throwable) {
    // The error is discarded, so collectors see an empty store instead of an exception.
    emit(emptyPreferences())
}
