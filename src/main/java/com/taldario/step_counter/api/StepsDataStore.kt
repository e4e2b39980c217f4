/*
 * Keeps step-counter state as string entries in one Preferences DataStore. Reads go through Flows
 * and writes through suspend edits. Each getter maps the whole preferences snapshot to a single
 * value, so it may emit again when an unrelated entry changes. Walks are JSON-encoded on write and
 * decoded on read by the shared private helper.
 */
package com.taldario.step_counter.api

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The delegate gives one DataStore per Context receiver for the file named "steps-counter"; every
 * accessor below goes through it.
 */
val Context.StepsCounterDataStore: DataStore<Preferences> by preferencesDataStore("steps-counter")

/**
 * All four keys are string keys, so the first-run flag is also stored as text.
 */
internal val STEP_COUNTER_WALK = stringPreferencesKey("walk")
internal val STEP_COUNTER_LAST_WALK = stringPreferencesKey("last_walk")
internal val ACCOUNT_TOKEN = stringPreferencesKey("account_token")
internal val FIRST_TIME = stringPreferencesKey("first_time")

/**
 * What the step counter keeps on the device: the stats account token, the walk in progress, the
 * last finished walk and the first-run flag. Walks are kept as JSON; an unreadable one reads as no
 * walk.
 */
class StepsDataStore {
    companion object Shared {

        /**
         * Emits null until a token has been stored.
         */
        fun getToken(context: Context): Flow<String?> =
            context.StepsCounterDataStore.data.map { it[ACCOUNT_TOKEN] }

        suspend fun setToken(context: Context, token: String) {
            context.StepsCounterDataStore.edit { it[ACCOUNT_TOKEN] = token }
        }

        fun getWalk(context: Context): Flow<StepsCounterViewV2ViewModelStruct> =
            context.StepsCounterDataStore.data.map { walk(it[STEP_COUNTER_WALK]) }

        /**
         * Overwrites any walk already in progress; no member of this class removes it.
         */
        suspend fun startWalk(context: Context, walk: StepsCounterViewV2ViewModelStruct) {
            context.StepsCounterDataStore.edit { it[STEP_COUNTER_WALK] = Json.encodeToString(walk) }
        }

        fun getLastWalk(context: Context): Flow<StepsCounterViewV2ViewModelStruct> =
            context.StepsCounterDataStore.data.map { walk(it[STEP_COUNTER_LAST_WALK]) }

        /**
         * The last walk has its own key, so storing it leaves the walk in progress untouched.
         */
        suspend fun storeLastWalk(context: Context, walk: StepsCounterViewV2ViewModelStruct) {
            context.StepsCounterDataStore.edit { it[STEP_COUNTER_LAST_WALK] = Json.encodeToString(walk) }
        }

        /**
         * An unset flag reads as an empty string.
         */
        fun getFirstTime(context: Context): Flow<String> =
            context.StepsCounterDataStore.data.map { it[FIRST_TIME] ?: "" }

        suspend fun setFirstTime(context: Context, value: String) {
            context.StepsCounterDataStore.edit { it[FIRST_TIME] = value }
        }

        /**
         * A missing entry and a decode exception both yield a default-constructed struct, so
         * callers cannot tell either from a stored default walk.
         */
        private fun walk(json: String?): StepsCounterViewV2ViewModelStruct =
            json?.let { runCatching { Json.decodeFromString<StepsCounterViewV2ViewModelStruct>(it) }.getOrNull() }
                ?: StepsCounterViewV2ViewModelStruct()
    }
}
