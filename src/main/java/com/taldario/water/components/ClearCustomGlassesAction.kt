package com.taldario.water.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.taldario.water.api.WaterApi

/**
 * Confirm action: removes the stored custom glasses configuration for the
 * stored reference, then resets the current view.
 */
class ClearCustomGlassesAction(
    private val context: Context,
    private val hasStoredRif: MutableState<String>,
    private val currentView: MutableState<String>,
) {
    /**
     * Runs the removal to completion before clearing the view, so the view only resets after the
     * stored configuration for hasStoredRif is removed.
     */
    suspend fun invoke() {
        WaterApi.Shared.storeRemoveCustomGlassesConfiguration(context, hasStoredRif.value)
        // An empty string leaves no view selected.
        currentView.value = ""
    }
}
