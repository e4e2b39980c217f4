/*
 * Stores an event flow container as a JSON string under the activity flow key, using the shared
 * encoder and replacing any earlier value.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun writeActivityFlowPreferences(
    preferences: MutablePreferences,
    container: AppGlobalConfigDataEdgeEventFlowContainer,
){
    preferences[AppGlobalConfigEdge_ACTIVITYFLOW] = AppGlobalConfigEdge.jsonDec.encodeToString(
        AppGlobalConfigDataEdgeEventFlowContainer.serializer(),
        container
    )
}
