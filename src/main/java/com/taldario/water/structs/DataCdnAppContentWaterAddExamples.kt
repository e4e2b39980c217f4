/*
 * Serializable record for one add-example entry; every field has a default, so decoding tolerates
 * missing keys.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

@Serializable
data class DataCdnAppContentWaterAddExamples(
    val rif: String = "",
    val quantity: Float = 0f,
    val image: String = "",
)
