/*
 * Serializable holder of three string lists, each defaulting to empty so absent fields still
 * decode.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

@Serializable
data class DataCdnAppContentWaterOptions(
    val stats: List<String> = emptyList(),
    val notification: List<String> = emptyList(),
    val units: List<String> = emptyList()
)
