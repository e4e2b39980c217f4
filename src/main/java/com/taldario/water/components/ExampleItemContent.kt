/*
 * Draws one grid cell for a predefined example glass, taken by index from the config's addExamples
 * list and passed unchanged to RegisterGlassDialogRow. Tapping it stores the example's rif in
 * currentSelected. An index beyond the list produces no cell.
 */
package com.taldario.water.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.DataCdnAppContentWaterAddExamples

class ExampleItemContent(
    private val dataContentConfig: DataCdnAppContentWater,
    private val userUnit: MutableState<String>,
    private val currentSelected: MutableState<String>
) {
    @Composable
    operator fun invoke(items: LazyGridItemScope, i: Int) {
        dataContentConfig.addExamples.getOrNull(i)?.let { examples ->
            RegisterGlassDialogRow(
                row = examples,
                userUnit = userUnit,
                dataContentConfig = dataContentConfig,
                currentSelected = currentSelected.value,
                callback = { selectExampleRif(currentSelected, examples) }
            )
        }
    }

    companion object {
        /**
         * Writing the rif through the MutableState makes every reader of currentSelected
         * recompose, including the rows that were handed its value.
         */
        private val selectExampleRif: (MutableState<String>, DataCdnAppContentWaterAddExamples) -> Unit = { state, example ->
            state.value = example.rif
        }
    }
}
