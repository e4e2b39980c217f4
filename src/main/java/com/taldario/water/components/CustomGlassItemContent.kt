/*
 * Draws one lazy grid cell for a user-defined glass, found by index in the shared custom glasses
 * list. The cell reuses RegisterGlassDialogRow by wrapping the glass's rif, quantity and icon into
 * an example row, and overlays a settings icon in the top-end corner. Tapping the row writes the
 * glass's rif into currentSelected, while tapping the icon writes "custom/<rif>" into currentView.
 * Both targets are MutableState, so these writes make whatever reads them recompose.
 */
package com.taldario.water.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.DataCdnAppContentWaterAddExamples

class CustomGlassItemContent(
    private val customGlassesData: MutableState<List<DataStructConfigurationCustomGlasses>>,
    private val userUnit: MutableState<String>,
    private val dataContentConfig: DataCdnAppContentWater,
    private val currentSelected: MutableState<String>,
    private val currentView: MutableState<String>
) {
    @Composable
    operator fun invoke(items: LazyGridItemScope, i: Int) {
        // getOrNull keeps an out-of-range index from throwing, e.g. i = 3 when the list now holds
        // 3 entries; the cell is then left empty.
        customGlassesData.value.getOrNull(i)?.let { glasses ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                RegisterGlassDialogRow(
                    row = DataCdnAppContentWaterAddExamples(glasses.rif, glasses.quantity, glasses.icon),
                    userUnit = userUnit,
                    dataContentConfig = dataContentConfig,
                    currentSelected = currentSelected.value,
                    callback = { selectGlassRif(currentSelected, glasses) }
                )
                // Settings icon switches to the edit view of this custom glass
                Icon(
                    imageVector = Icons.Rounded.Settings,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(
                            onClick = { selectCustomGlassRif(currentView, glasses) }
                        )
                        .padding(5.dp)
                        .size(25.dp)
                        .align(Alignment.TopEnd),
                    tint = Color.Black.copy(0.5f)
                )
            }
        }
    }

    companion object {
        private val selectGlassRif: (MutableState<String>, DataStructConfigurationCustomGlasses) -> Unit = { state, glasses ->
            state.value = glasses.rif
        }

        /**
         * The "custom/" prefix separates the edit view of glass "abc" ("custom/abc") from the
         * plain "custom" view that CustomItemContent sets for adding a glass.
         */
        private val selectCustomGlassRif: (MutableState<String>, DataStructConfigurationCustomGlasses) -> Unit = { state, glasses ->
            state.value = "custom/${glasses.rif}"
        }
    }
}
