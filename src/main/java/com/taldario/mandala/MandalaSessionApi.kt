/*
 * Persists the edited mandala session as one JSON string under the key "session" in a Preferences
 * DataStore. getSession exposes it as a flow that emits again after every saveSession or
 * clearSession, because all three use the same store and key. After a clear, readers get a default
 * MandataSessionStruct.
 */
package com.taldario.mandala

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
import kotlinx.serialization.json.Json

val Context.MandalaSessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "MandalaSessionDataStore")
private val MandalaSessionDataStore_SESSION: Preferences.Key<String> = stringPreferencesKey("session")

/**
 * The mandala the user is editing, kept on the device as JSON so it is there again next time.
 */
class MandalaSessionApi {

    companion object Shared {

        /**
         * Fields in the stored JSON that MandataSessionStruct lacks are skipped instead of failing
         * the decode.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /** The stored session; an empty one when nothing (or nothing readable) is stored. */
        fun getSession(context: Context): Flow<MandataSessionStruct> {
            // A read error becomes empty preferences, so the flow emits a default session rather
            // than ending with the error.
            return context.MandalaSessionDataStore.data
                .catch { emit(emptyPreferences()) }
                .map { prefs ->
                    prefs[MandalaSessionDataStore_SESSION]?.let {
                        // Unparseable JSON decodes to null and falls through to the default.
                        try { json.decodeFromString<MandataSessionStruct>(it) } catch (e: Exception) { null }
                    } ?: MandataSessionStruct()
                }
        }

        suspend fun saveSession(context: Context, session: MandataSessionStruct) {
            context.MandalaSessionDataStore.edit { prefs ->
                prefs[MandalaSessionDataStore_SESSION] = json.encodeToString(MandataSessionStruct.serializer(), session)
            }
        }

        suspend fun clearSession(context: Context) {
            context.MandalaSessionDataStore.edit { prefs -> prefs.remove(MandalaSessionDataStore_SESSION) }
        }
    }
}
