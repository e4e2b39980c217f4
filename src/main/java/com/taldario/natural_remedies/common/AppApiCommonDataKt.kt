/*
 * Declares the "app-data" preferences DataStore and the two string keys that AppApiCommonData
 * reads and writes.
 */
@file:JvmName("AppApiCommonDataKt")

package com.taldario.natural_remedies.common

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate yields one DataStore per process for this file name.
 */
val Context.AppApiCommonData by preferencesDataStore(name = "app-data")
internal val CALENDAR_ROUTE_LAST_READ = stringPreferencesKey("route-last-read")
internal val CALENDAR_CURRENT_CONFIGURATION = stringPreferencesKey("calendar-current-configuration")
