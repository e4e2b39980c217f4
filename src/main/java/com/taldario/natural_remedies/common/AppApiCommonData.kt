/*
 * Reads and writes two string entries in the app's preferences DataStore: the last-read calendar
 * route and the current calendar configuration stored as JSON. Each getter returns a Flow that
 * maps every preferences snapshot to a value, and each store method is a suspend call that changes
 * one key inside an edit transaction. A null configuration is written as an empty string, and the
 * reader turns that back into null.
 */
package com.taldario.natural_remedies.common

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AppApiCommonData {
    companion object Shared {
        // Read errors fall back to empty preferences
        fun getCalendarRouteLastRead(context: Context):Flow<String> =
            context.AppApiCommonData.data.catch {  emit(emptyPreferences()) }.map { preferences ->
                preferences[CALENDAR_ROUTE_LAST_READ] ?: ""
            }

        /**
         * Suspends until the edit is written, so it must be called from a coroutine.
         */
        suspend fun storeCalendarRouteLastRead(context: Context, route: String){
            context.AppApiCommonData.edit { preferences ->
                preferences[CALENDAR_ROUTE_LAST_READ] = route

            }
        }

        fun getCalendarCurrentConfiguration(context: Context):Flow<CalendarListStruct?> =
            context.AppApiCommonData.data.catch {  emit(emptyPreferences()) }.map { preferences ->
                preferences[CALENDAR_CURRENT_CONFIGURATION]?.let { if (it.isEmpty()) return@let null else try { Json.decodeFromString<CalendarListStruct>(it) } catch (e: Exception) { null } }
            }

        suspend fun storeCalendarCurrentConfiguration(context: Context, calendarCurrentConfiguration: CalendarListStruct?){
            context.AppApiCommonData.edit { preferences ->
                if (calendarCurrentConfiguration != null) {
                    preferences[CALENDAR_CURRENT_CONFIGURATION] = Json.encodeToString(calendarCurrentConfiguration)
                }
                else{ preferences[CALENDAR_CURRENT_CONFIGURATION] = "" }

            }
        }
    }

}
