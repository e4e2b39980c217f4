/*
 * Holds ml, usOz and ukOz as Float values for kotlinx.serialization.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

/**
 * A key missing from the input decodes to 0f.
 */
@Serializable
data class DataCdnAppContentWaterConversion(
    val ml: Float = 0f,
    val usOz: Float = 0f,
    val ukOz: Float = 0f
)
