/*
 * Serializable record placing a symbol at a row and block index, with empty or zero defaults.
 */
package com.taldario.game.equation_solver

import kotlinx.serialization.Serializable

@Serializable
data class EquationSolverGenericSymbolContainer (
    val type: String = "",
    val row: Int = 0,
    val blockIndex: Int = 0,
    val data: EquationSolverGenericSymbol = EquationSolverGenericSymbol()
)
