/*
 * Builds and scrambles the tile list for a size by size sliding puzzle and publishes it through a
 * Compose state holder. rebuildGame lays out numbered tiles in solved order with one gap, then
 * scrambles them only by legal slides, so the result stays solvable.
 */
package com.taldario.game.sliding_puzzle

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import kotlin.math.pow

data class SlidingPuzzleGameStruct(
    val size : Int = 4,
    val data: MutableState<List<SlidingPuzzleGameItem>> = mutableStateOf(listOf()),
    var canvasSize: Size = Size.Zero
) {
    /**
     * Tiles get row = x, col = y and values 1 up to size*size-1. The gap test below only matches x
     * = y = size-1; for size 4 that is 3*3 = 9.
     */
    fun rebuildGame() {
        var final: MutableList<SlidingPuzzleGameItem> = mutableListOf()
        var counter = 0
        for (y in 0..<size) {
            for (x in 0..<size) {
                // the last cell stays empty
                if (x * y != (size-1).toDouble().pow(2.0).toInt()) {
                    counter += 1
                    final.add(
                        SlidingPuzzleGameItem(
                            coordinates = SlidingPuzzleGamePositionCood(row = x, col = y),
                            targetCoordinates = SlidingPuzzleGamePositionCood(row = x, col = y),
                            value = counter
                        )
                    )
                }
            }
        }
        // shuffle by repeatedly moving a random neighbour into the empty cell
        for (i in 0 .. 999) {
            for (y in 0..<size) {
                for (x in 0..<size) {
                    // Occupied cells are skipped, so only the single gap reaches the neighbour
                    // search.
                    if (final.any { it.coordinates.row == y && it.coordinates.col == x } && final.isNotEmpty()) {
                        continue
                    }
                    var nearbyItems: MutableList<SlidingPuzzleGameItem> = mutableListOf()
                    for (item in final) {
                        val rowDiff = Math.abs(y-item.coordinates.row)
                        val colDiff = Math.abs(x-item.coordinates.col)
                        if ((rowDiff == 1 && colDiff == 0) || (rowDiff == 0 && colDiff == 1)) {
                            nearbyItems.add(item)
                        }
                    }
                    // The moved tile's old cell becomes the gap. If that cell comes later in scan
                    // order, it is found again in this same pass, so one pass can make several
                    // moves.
                    nearbyItems.shuffled().firstOrNull()?.let {
                        it.coordinates = SlidingPuzzleGamePositionCood(row = y, col = x)
                    }
                }
            }
        }
        // Assigning a new list to the state value is what notifies Compose readers.
        data.value = final
    }
}
