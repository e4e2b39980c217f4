/*
 * Sets the home gallery first-time flag in the given mutable preferences.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun writeHomeGalleryFirstTimePreferences(
    preferences: MutablePreferences,
    data : Boolean
){
    preferences[AppGlobalConfigEdge_HOMEGALLERYFIRSTTIME] = data
}
