/*
 * Blank full-width grid item whose height follows a shared toolbar-height state. It pushes the
 * following grid entries down by that amount.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class ToolbarSpacerItem(
    private val toolbarHeight: MutableState<Dp>,
) {

    @Composable
    fun LazyGridItemScope.Content() {
        // Questo Box occuperà lo spazio della top bar all'inizio della griglia
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(toolbarHeight.value)
        )
    }
}
