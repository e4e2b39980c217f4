/*
 * Emits one empty Preferences in place of the failed read, ignoring e, so the error is not
 * rethrown.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun homeGalleryFirstTimeCatch(collector: FlowCollector<Preferences>, e: Throwable) {
    collector.emit(emptyPreferences())
}
