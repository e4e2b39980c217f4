package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

// Any failure while reading the store falls back to empty preferences.
internal suspend fun getStoredOrNullCatch(
    collector: FlowCollector<Preferences>,
    e: Throwable
){
    // The error itself is ignored; collectors receive preferences holding no stored keys.
    collector.emit(emptyPreferences())
}
