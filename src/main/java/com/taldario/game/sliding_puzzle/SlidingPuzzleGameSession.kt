/*
 * Serializable form of a tile that keeps only its current cell, target cell and value, leaving out
 * the screen position, size and allowed move held by SlidingPuzzleGameItem.
 */
package com.taldario.game.sliding_puzzle

import kotlinx.serialization.Serializable

@Serializable
class SlidingPuzzleGameSession(
    var coordinates: SlidingPuzzleGamePositionCood = SlidingPuzzleGamePositionCood(),
    val targetCoordinates: SlidingPuzzleGamePositionCood = SlidingPuzzleGamePositionCood(),
    val value: Int = 0
){
    override fun toString(): String{
        return "SlidingPuzzleGameSession(coordinates=$coordinates, targetCoordinates=$targetCoordinates, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlidingPuzzleGameSession) return false

        if (coordinates != other.coordinates) return false
        if (targetCoordinates != other.targetCoordinates) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Same scheme as the item hash: cells (0,0) and (0,1) hash to 0 and 1, so value 5 gives
     * 31*(31*0+1)+5 = 36.
     */
    override fun hashCode(): Int {
        var result = coordinates.hashCode()
        result = 31 * result + targetCoordinates.hashCode()
        result = 31 * result + value
        return result
    }
}
