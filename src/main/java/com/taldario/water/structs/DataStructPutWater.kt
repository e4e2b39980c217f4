/*
 * Serializable holder of a single water value, kept as a string.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

@Serializable
data class DataStructPutWater(
    val water: String = "",
)
