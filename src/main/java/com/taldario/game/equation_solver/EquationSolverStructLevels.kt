/*
 * Serializable level holding solution text, a list of symbol containers and help data; any field
 * missing on decoding takes its default.
 */
package com.taldario.game.equation_solver

import kotlinx.serialization.Serializable

@Serializable
data class EquationSolverStructLevels(
    val solution: String = "",
    val game: List<EquationSolverGenericSymbolContainer> = emptyList(),
    val help: EquationSolverStructLevelHelp = EquationSolverStructLevelHelp()
)
