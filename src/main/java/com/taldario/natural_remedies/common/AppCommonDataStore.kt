/*
 * Stores GDPR consent state in one Preferences DataStore: a status string, a form-availability
 * string, a time value and a reset-after count. Each store function is a suspending edit that
 * writes one key. Each get function maps the store's data flow to that one key and emits again
 * whenever the stored preferences change. A read error is replaced by empty preferences, so
 * getters return "" or 0 and a missing value looks the same to callers as an unreadable store.
 */
package com.taldario.natural_remedies.common

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The preferencesDataStore delegate gives one shared DataStore for this file name; it should be
 * the only DataStore opened on that file.
 */
val Context.AppCommonDataStore: DataStore<Preferences> by preferencesDataStore(name = "AppCommonDataStore")
internal val AppCommonDataStore_GDPR_FORM_AVAILABLE: Preferences.Key<String> = stringPreferencesKey("gdpr-form-available")
internal val AppCommonDataStore_GDPR_STATUS_TIME: Preferences.Key<Long> = longPreferencesKey("gdpr-status-time")
internal val AppCommonDataStore_GDPR_STATUS_RESET_AFTER: Preferences.Key<Int> = intPreferencesKey("gdpr-status-reset-after")
internal val AppCommonDataStore_GDPR_CHECK_STATUS: Preferences.Key<String> = stringPreferencesKey("gdpr-status")
private val AppCommonDataStore_LAST_STATS_STORED: Preferences.Key<String> = stringPreferencesKey("last-stats-stored")

class AppCommonDataStore {

    companion object Shared {

        /**
         * edit suspends until the new value has been written, so a read made after this returns
         * sees it.
         */
        suspend fun storeGdprStatus(context: Context, status: String) {
            context.AppCommonDataStore.edit { preferences ->
                preferences[AppCommonDataStore_GDPR_CHECK_STATUS] = status
            }
        }

        /**
         * catch only handles errors from the data flow above it; after emitting empty preferences
         * the flow completes and sends no further updates.
         */
        fun getGdprStatus(context: Context): Flow<String> {
            return context
                .AppCommonDataStore
                .data
                .catch { emit(emptyPreferences()) }
                .map { prefs -> prefs[AppCommonDataStore_GDPR_CHECK_STATUS] ?: "" }
        }

        suspend fun storeFormAvailable(context: Context, available: String) {
            context.AppCommonDataStore.edit { preferences ->
                preferences[AppCommonDataStore_GDPR_FORM_AVAILABLE] = available
            }
        }

        fun getFormAvailable(context: Context): Flow<String> {
            return context
                .AppCommonDataStore
                .data
                .catch { emit(emptyPreferences()) }
                .map { prefs -> prefs[AppCommonDataStore_GDPR_FORM_AVAILABLE] ?: "" }
        }

        /**
         * The value is stored as a Long under the status-time key, and getStatusTime returns 0L
         * until one is written.
         */
        suspend fun storeStatusTime(context: Context, hours: Long) {
            context.AppCommonDataStore.edit { preferences ->
                preferences[AppCommonDataStore_GDPR_STATUS_TIME] = hours
            }
        }

        fun getStatusTime(context: Context): Flow<Long> {
            return context
                .AppCommonDataStore
                .data
                .catch { emit(emptyPreferences()) }
                .map { prefs -> prefs[AppCommonDataStore_GDPR_STATUS_TIME] ?: 0L }
        }

        /**
         * Until this is first called, getStatusResetAfter emits 0.
         */
        suspend fun storeStatusResetAfter(context: Context, hours: Int) {
            context.AppCommonDataStore.edit { preferences ->
                preferences[AppCommonDataStore_GDPR_STATUS_RESET_AFTER] = hours
            }
        }

        fun getStatusResetAfter(context: Context): Flow<Int> {
            return context
                .AppCommonDataStore
                .data
                .catch { emit(emptyPreferences()) }
                .map { prefs -> prefs[AppCommonDataStore_GDPR_STATUS_RESET_AFTER] ?: 0 }
        }
    }
}
