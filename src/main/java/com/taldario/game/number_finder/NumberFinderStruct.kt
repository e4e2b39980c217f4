/*
 * Serializable shape of the level payload: a list of levels, each with its numbers, expected
 * result, moving-cell indices and hint key, plus nested translation maps. Every field defaults to
 * empty or zero when it is missing.
 */
package com.taldario.game.number_finder

import kotlinx.serialization.Serializable

@Serializable
data class NumberFinderStruct(
    val levels: List<NumberFinderStructLevel> = listOf(),
    val translations: Map<String, Map<String, String>> = mapOf()
) {
    @Serializable
    data class NumberFinderStructLevel(
        val numbers: List<Int> = listOf(),
        val result: Int = 0,
        val movingCellsAtIndexH: List<Int> = listOf(),
        val movingCellsAtIndexV: List<Int> = listOf(),
        val target: String = "",
    )
}
