/*
 * Emits one empty Preferences in place of the failed read, ignoring e, so the error is not
 * rethrown downstream.
 */
package com.taldario.natural_remedies.common

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun activityFlowStoredCatch(collector: FlowCollector<Preferences>, e: Throwable) {
    collector.emit(emptyPreferences())
}
