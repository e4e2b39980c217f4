/*
 * Draws the grid cell for adding a new custom glass. It reuses RegisterGlassDialogRow with a
 * synthetic row whose rif is "custom", whose quantity is zero and whose image comes from the
 * "customAdd" resource. Tapping it sets currentView to "custom" instead of changing the selection.
 */
package com.taldario.water.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.DataCdnAppContentWaterAddExamples
import com.taldario.water.structs.getResource

class CustomItemContent(
    private val dataContentConfig: DataCdnAppContentWater,
    private val userUnit: MutableState<String>,
    private val currentSelected: MutableState<String>,
    private val currentView: MutableState<String>
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RegisterGlassDialogRow(
            row = DataCdnAppContentWaterAddExamples(
                rif = "custom",
                quantity = 0f,
                image = dataContentConfig.getResource("customAdd")
            ),
            userUnit = userUnit,
            dataContentConfig = dataContentConfig,
            currentSelected = currentSelected.value,
            callback = { selectCustom(currentView) }
        )
    }

    companion object {
        private val selectCustom: (MutableState<String>) -> Unit = { state ->
            state.value = "custom"
        }
    }
}
