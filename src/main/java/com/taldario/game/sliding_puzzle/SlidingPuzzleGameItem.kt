/*
 * Holds one puzzle tile: its current cell, the cell it belongs in, its number, its on-screen
 * offset and size, and an optional cell it may move into.
 */
package com.taldario.game.sliding_puzzle

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * Item of the puzzle grid, defined by
 * - coordinates
 * - targetCoordinates
 * - value
 */
class SlidingPuzzleGameItem(
    var coordinates: SlidingPuzzleGamePositionCood = SlidingPuzzleGamePositionCood(),
    val targetCoordinates: SlidingPuzzleGamePositionCood = SlidingPuzzleGamePositionCood(),
    val value:Int = 0,
    var position: Offset =  Offset.Zero,
    var size: Size = Size.Zero,
    var allowedMovementTo: SlidingPuzzleGamePositionCood? = null
){
    /**
     * Compares every field, mutable ones included, so equality follows later changes to
     * coordinates, position, size or allowedMovementTo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SlidingPuzzleGameItem) return false

        if (coordinates != other.coordinates) return false
        if (targetCoordinates != other.targetCoordinates) return false
        if (value != other.value) return false
        if (position != other.position) return false
        if (size != other.size) return false
        if (allowedMovementTo != other.allowedMovementTo) return false

        return true
    }

    /**
     * Combines the same six fields as equals using the factor 31, so equal items hash alike. The
     * hash changes when a mutable field is reassigned, which matters for items kept in hash-based
     * collections.
     */
    override fun hashCode(): Int {
        var result = coordinates.hashCode()
        result = 31 * result + targetCoordinates.hashCode()
        result = 31 * result + value
        result = 31 * result + position.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + (allowedMovementTo?.hashCode() ?: 0) // Gestione nullability
        return result
    }

    override fun toString(): String {
        return "SlidingPuzzleGameItem(coordinates=$coordinates, targetCoordinates=$targetCoordinates, value=$value, position=$position, size=$size, allowedMovementTo=$allowedMovementTo)"
    }

}
