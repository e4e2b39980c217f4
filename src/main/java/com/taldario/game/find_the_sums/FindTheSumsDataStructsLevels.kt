/*
 * Serializable layout of one level: a target range, grid column and row counts, and the card
 * values in slot order.
 */
package com.taldario.game.find_the_sums

import kotlinx.serialization.Serializable

@Serializable
data class FindTheSumsDataStructsLevels(
    val targetMin: Int,
    val targetMax: Int,
    val slotsCol: Int,
    val slotsRows: Int,
    val slots: List<Int>,
)
