package com.taldario.game.equation_solver

import kotlinx.serialization.Serializable

/**
 * The rules shared by every level: the stick slots each kind of block has ("number",
 * "equationBasic", "equationEqual"), and per kind the symbols its lit slots can spell
 * (type is the character, matrix the lit slots).
 */
@Serializable
data class EquationSolverStructGameCore(
    val availableSlots: EquationSolverStructAvailableSlots = EquationSolverStructAvailableSlots(),
    val symbols: Map<String, List<EquationSolverGenericSymbol>> = mapOf()
)
