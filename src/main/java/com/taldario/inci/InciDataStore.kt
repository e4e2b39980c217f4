/*
 * Stores one string under the key "first_time" in a Preferences DataStore tied to the Context,
 * read back as a Flow and written with a suspending edit.
 */
package com.taldario.inci

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Top-level delegate, so every Context shares one DataStore for this file name.
 */
val Context.InciDataStore: DataStore<Preferences> by preferencesDataStore(name = "inci-data-store")

private val FIRST_TIME = stringPreferencesKey("first_time")

class InciDataStore {
    companion object Shared {

        // Get Data
        suspend fun getFirstTime(context: Context): Flow<String> {
            // Read errors become empty preferences, so the flow yields the same "" as an unset
            // key.
            return context.InciDataStore.data
                .catch { emit(emptyPreferences()) }.map { preferences ->
                    preferences[FIRST_TIME] ?: ""
                }
        }

        // Save Data
        suspend fun setFirstTime(context: Context, data: String) {
            // edit suspends until the change is written.
            context.InciDataStore.edit { preferences ->
                preferences[FIRST_TIME] = data
            }
        }
    }
}
