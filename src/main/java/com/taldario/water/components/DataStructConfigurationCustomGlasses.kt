/*
 * Serializable record pairing a rif and an icon with a quantity.
 */
package com.taldario.water.components

import kotlinx.serialization.Serializable

@Serializable
data class DataStructConfigurationCustomGlasses(
    val rif : String = "",
    val icon: String = "",
    val quantity:Float = 0f
)
