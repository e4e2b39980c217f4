/*
 * Renders one square grid cell per level slot and passes the shared selected and hidden
 * MutableState objects into FindTheSumsViewContainerCard, so every card works with the same two
 * maps.
 */
package com.taldario.game.find_the_sums

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Célula da grade para cada slot do nível; nada é desenhado se o índice não existir
internal class FindTheSumsSlotItem(
    private val levelSlots: FindTheSumsDataStructsLevels,
    private val currentSelected: MutableState<Map<Int, Boolean>>,
    private val currentHidden: MutableState<Map<Int, Boolean>>
) {
    /**
     * This is a member extension operator, so it can be called as item(index) only where a
     * LazyGridItemScope receiver is in scope.
     */
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // With getOrNull, an index past the end draws nothing instead of throwing; with 9 slots,
        // index 9 yields an empty cell.
        levelSlots.slots.getOrNull(index)?.let { slot ->
            Box(modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f), contentAlignment = Alignment.Center) {
                // fillMaxWidth with aspectRatio(1f) makes the cell's height equal to its column
                // width.
                FindTheSumsViewContainerCard(index, currentSelected, currentHidden, slot)
            }
        }
    }
}
