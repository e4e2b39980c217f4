/*
 * Serializable symbol made of a type label and an integer list, both empty by default.
 */
package com.taldario.game.equation_solver

import kotlinx.serialization.Serializable

@Serializable
data class EquationSolverGenericSymbol(
    val type: String = "",
    val matrix: List<Int> = listOf()
)
