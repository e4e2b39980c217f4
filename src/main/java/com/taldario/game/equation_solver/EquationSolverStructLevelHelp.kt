package com.taldario.game.equation_solver

import kotlinx.serialization.Serializable

/**
 * The move that solves the level: the stick to take (from) and the slot to put it in (to), each
 * named by the blockIndex of its block and its slot (item).
 */
@Serializable
data class EquationSolverStructLevelHelp(
    val from: EquationSolverStructLevelHelpMove = EquationSolverStructLevelHelpMove(),
    val to: EquationSolverStructLevelHelpMove = EquationSolverStructLevelHelpMove()
)
