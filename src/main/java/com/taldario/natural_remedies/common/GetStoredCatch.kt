package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

// Any failure while reading the store falls back to empty preferences.
internal suspend fun getStoredCatch(
    collector: FlowCollector<Preferences>,
    e: Throwable
){
    // The throwable is dropped, so the flow continues with no stored keys instead of failing.
    collector.emit(emptyPreferences())
}
