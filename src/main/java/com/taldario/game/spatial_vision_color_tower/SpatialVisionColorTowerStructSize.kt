/*
 * Immutable holder for tower layout values plus the Compose Density used to convert them;
 * towerSize is private, so only this class reads it.
 */
package com.taldario.game.spatial_vision_color_tower

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.unit.Density

@StabilityInferred(parameters = 1)
data class SpatialVisionColorTowerStructSize(
    val density: Density,
    private val towerSize: Float,
    val largestCirleSize: Float,
    val smallerSingleCircleSize: Float,
    val top: Float,
    val horizontalAlignment: String,
    val sideMargin: Float,
)
