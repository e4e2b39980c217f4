/*
 * Carries one scanned ingredient row with its search result, translated labels and shared Compose
 * state that the card updates.
 */
package com.taldario.inci

import androidx.compose.runtime.MutableState

data class InciCameraCardInput(
    val rowAllData: InciDataSearcherRequestResult,
    val row: InciStruct,
    val expandStatus: MutableState<String>,
    val showInfoDialog: MutableState<Boolean>,
    val translations: InciCameraCardValues,
    val configuration: Map<String, String> = mapOf()
)
