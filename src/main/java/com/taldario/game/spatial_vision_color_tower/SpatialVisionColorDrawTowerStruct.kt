/*
 * Immutable value pairing a tower's drawing offset and size with its index.
 */
package com.taldario.game.spatial_vision_color_tower

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

data class SpatialVisionColorDrawTowerStruct(
    val position: Offset,
    val size: Size,
    val towerIndex: Int
)
