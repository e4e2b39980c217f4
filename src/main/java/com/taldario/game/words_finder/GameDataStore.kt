/*
 * Reads, writes and deletes string values by key in one Preferences DataStore named
 * "words_finder". Every call goes through the application context, so all callers share the same
 * store. All three calls suspend and must run in a coroutine.
 */
package com.taldario.game.words_finder

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private val Context.wordsFinderDataStore: DataStore<Preferences> by preferencesDataStore(name = "words_finder")

// The game's saved strings (the session), kept in a Preferences DataStore
class GameDataStore {
    companion object Shared {
        // "" when nothing is stored under key
        suspend fun getGenericStringData(context: Context, key: String): String =
            context.applicationContext.wordsFinderDataStore.data.first()[stringPreferencesKey(key)] ?: ""

        /**
         * edit applies the change as one atomic transaction and suspends until it has been
         * written, so a read after it returns sees the new value.
         */
        suspend fun setGenericStringData(context: Context, key: String, value: String) {
            context.applicationContext.wordsFinderDataStore.edit { it[stringPreferencesKey(key)] = value }
        }

        suspend fun removeGenericStringData(context: Context, key: String) {
            context.applicationContext.wordsFinderDataStore.edit { it.remove(stringPreferencesKey(key)) }
        }
    }
}
