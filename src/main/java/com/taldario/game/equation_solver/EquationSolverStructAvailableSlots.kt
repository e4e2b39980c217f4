/*
 * Serializable holder of three integer lists; a list missing from the input decodes as empty.
 */
package com.taldario.game.equation_solver

import kotlinx.serialization.Serializable

@Serializable
data class EquationSolverStructAvailableSlots(
    val number: List<Int> = listOf(),
    val equationBasic: List<Int> = listOf(),
    val equationEqual: List<Int> = listOf()
)
