package com.taldario.natural_remedies.common

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStoreAppStatsFlow: DataStore<Preferences> by preferencesDataStore(name = "app-stats-flow")

val APP_STATS_FLOW_LOG = stringPreferencesKey("log")

/**
 * Last i items as a subList view: size 5, i 2 gives indices 3 and 4; larger i returns all.
 */
fun <T> List<T>.getLastXItems(i: Int): List<T> {
    return if (i > size)
        this
    else
        subList(size - i, size)
}
