/*
 * Serializable pair of a block index and an item, both zero when missing on decoding.
 */
package com.taldario.game.equation_solver

import kotlinx.serialization.Serializable

@Serializable
data class EquationSolverStructLevelHelpMove(
    val blockIndex: Int = 0,
    val item: Int = 0
)
