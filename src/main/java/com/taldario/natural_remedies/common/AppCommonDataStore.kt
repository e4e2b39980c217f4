package com.taldario.natural_remedies.common

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The delegate keeps a single DataStore for the file "AppCommonDataStore"; declare it only once
 * for that name.
 */
val Context.AppCommonDataStore: DataStore<Preferences> by preferencesDataStore(name = "AppCommonDataStore")
/**
 * The key names are what is stored on disk; renaming one drops the saved value.
 */
internal val AppCommonDataStore_GDPR_FORM_AVAILABLE: Preferences.Key<String> = stringPreferencesKey("gdpr-form-available")
internal val AppCommonDataStore_GDPR_STATUS_TIME: Preferences.Key<Long> = longPreferencesKey("gdpr-status-time")
internal val AppCommonDataStore_GDPR_STATUS_RESET_AFTER: Preferences.Key<Int> = intPreferencesKey("gdpr-status-reset-after")
internal val AppCommonDataStore_GDPR_CHECK_STATUS: Preferences.Key<String> = stringPreferencesKey("gdpr-status")
private val AppCommonDataStore_LAST_STATS_STORED: Preferences.Key<String> = stringPreferencesKey("last-stats-stored")
