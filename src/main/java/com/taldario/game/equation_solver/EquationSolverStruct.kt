/*
 * Serializable configuration record; every field has an empty default, so input that omits any
 * field still decodes.
 */
package com.taldario.game.equation_solver

import kotlinx.serialization.Serializable

@Serializable
data class EquationSolverStruct(
    val bgImage : String = "",
    val levels: List<EquationSolverStructLevels> = listOf(),
    val gameCore: EquationSolverStructGameCore = EquationSolverStructGameCore(),
    val translations: Map<String,Map<String,String>> = mapOf(),
)
