package com.taldario.water.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.taldario.water.structs.DataCdnAppContentWater

/**
 * One grid item for an add example: shows its row and, on tap, stores the
 * example's `rif` as the selected value.
 */
class RegisterGlassItem(
    private val dataContentConfig: DataCdnAppContentWater,
    private val userUnit: MutableState<String>,
    private val currentSelected: MutableState<String>,
) {
    @Composable
    fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // An index past the end of addExamples draws nothing instead of throwing.
        val example = dataContentConfig.addExamples.getOrNull(index) ?: return
        RegisterGlassDialogCustomRow(
            example, userUnit, dataContentConfig, currentSelected.value, {
                // Selection is tracked by rif, so the row compares it with currentSelected.value.
                currentSelected.value = example.rif
            }
        )
    }
}
