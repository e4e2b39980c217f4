/*
 * Pairs fixed Compose geometry, a rectangle and a circle, with reassignable placement and symbol
 * fields.
 */
package com.taldario.game.equation_solver

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

/**
 * Every field has a default, so a no-argument call gives zeroed geometry, empty strings and type
 * "normal".
 */
data class EquationSolverCoordinatesStruct (
    val topLeft: Offset = Offset.Zero,
    val size: Size = Size.Zero,
    val circleCenter: Offset = Offset.Zero,
    val radius: Float = 0f,
    var block: Int = 0,
    var index: Int = 0,
    var symbolMatrix: Int = 0,
    var rif: String = "",
    var type: String = "normal",
    var symbolType: String = "",
    var row: Int = 0,
    var blockIndex: Int = 0,
    var rotation: Float = 0f,
)
