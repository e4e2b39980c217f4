/*
 * Serializable water content in which every field but configuration defaults to empty or default
 * values.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

/**
 * configuration has no default, so decoding fails when it is absent; its round value sets the
 * factor used by round().
 */
@Serializable
data class DataCdnAppContentWater(
    val optionsDefault: DataCdnAppContentWaterOptionsDefault = DataCdnAppContentWaterOptionsDefault(),
    val options: DataCdnAppContentWaterOptions = DataCdnAppContentWaterOptions(),
    val unitsConversion: Map<String, Float> = mapOf(),
    val translations: Map<String, String> = mapOf(),
    val resources: Map<String, String> = mapOf(),
    val addExamples: List<DataCdnAppContentWaterAddExamples> = listOf(),
    val configuration: DataCdnAppContentWaterConfiguration
)
