/*
 * Serializable water configuration whose single round value defaults to 100 when absent from the
 * input.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

@Serializable
data class DataCdnAppContentWaterConfiguration(
    val round: Float = 100f
)
