/*
 * Stores the configuration as JSON under the same data key that the stored-or-null collector
 * decodes, overwriting any earlier copy.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun writeLastStatsPreferences(
    preferences: MutablePreferences,
    data : AppGlobalConfigDataEdge
){
    preferences[AppGlobalConfigEdge_DATA] = AppGlobalConfigEdge.jsonDec.encodeToString(
        AppGlobalConfigDataEdge.serializer(),
        data
    )
}
