package com.taldario.water.api

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The delegate keeps one DataStore for the "waterData" file. The key names below are what is saved
 * on disk, so renaming one loses its saved value.
 */
val Context.WaterData : DataStore<Preferences>  by preferencesDataStore(name = "waterData")

internal val waterData_CONFIG = stringPreferencesKey("config")
private val waterData_DataCdnContent = stringPreferencesKey("dataContent")
internal val waterData_TodayStats = stringPreferencesKey("todayStats")
internal val waterData_CONFIG_CUSTOM_GLASSES = stringPreferencesKey("configCustomGlasses")
internal val waterData_REGISTER_GLASS_FIRST_TIME_REMEMBER = booleanPreferencesKey("firstTimeRemember")
