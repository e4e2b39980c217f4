/*
 * Serializable holder of three strings and a float target, defaulting to empty strings and zero
 * when absent.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

@Serializable
data class DataCdnAppContentWaterOptionsDefault(
    val stats: String = "",
    val notification: String = "",
    val units: String = "",
    val targetLiters: Float = 0f,
)
