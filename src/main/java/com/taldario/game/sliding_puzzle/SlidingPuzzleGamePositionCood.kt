/*
 * Serializable grid cell given by row and col, both defaulting to -1, a value outside any
 * non-negative index; equality and hashing use only these two fields.
 */
package com.taldario.game.sliding_puzzle

import kotlinx.serialization.Serializable

@Serializable
class SlidingPuzzleGamePositionCood(
    val row:Int = -1,
    val col:Int = -1
){
    override fun toString(): String{
        return "SlidingPuzzleGamePositionCood(row=$row, col=$col)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlidingPuzzleGamePositionCood) return false

        if (row != other.row) return false
        if (col != other.col) return false

        return true
    }

    /**
     * Row 1, col 2 gives 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = row
        result = 31 * result + col
        return result
    }

}
