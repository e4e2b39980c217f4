package com.taldario.step_counter.api

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The delegate keeps one DataStore per process for "steps-counter"; do not open this file
 * elsewhere.
 */
val Context.StepsCounterDataStore: DataStore<Preferences> by preferencesDataStore("steps-counter")

/**
 * Every key is string-typed, so values are stored as text.
 */
internal val STEP_COUNTER_WALK = stringPreferencesKey("walk")
internal val STEP_COUNTER_LAST_WALK = stringPreferencesKey("last_walk")
internal val ACCOUNT_TOKEN = stringPreferencesKey("account_token")
internal val FIRST_TIME = stringPreferencesKey("first_time")
