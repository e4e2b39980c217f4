/*
 * Pairs a day label with a water amount; kotlinx serialization can encode and decode it.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

@Serializable
data class DataStructTodayStats(
    val day: String = "",
    val water: Float = 0f
)
