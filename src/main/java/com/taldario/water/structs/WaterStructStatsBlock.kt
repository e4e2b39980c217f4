/*
 * Serializable block pairing a type label with its rows; both default to empty.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

@Serializable
data class WaterStructStatsBlock(
    var type: String = "",
    var data:List<WaterStructStatsRow> = listOf()
)
