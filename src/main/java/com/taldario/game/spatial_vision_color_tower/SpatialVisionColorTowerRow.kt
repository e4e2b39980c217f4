/*
 * Serializable pair of color and position strings; absent JSON fields decode as empty strings.
 */
package com.taldario.game.spatial_vision_color_tower

import kotlinx.serialization.Serializable

@Serializable
data class SpatialVisionColorTowerRow(
    val color: String = "",
    val position: String = "",
)
