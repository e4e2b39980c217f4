/*
 * One serializable stats row; every field has a zero or empty default, so absent fields still
 * decode.
 */
package com.taldario.step_counter.api

import kotlinx.serialization.Serializable

@Serializable
data class StepsCounterStatsTableList(
    val km: Float = 0f,
    val steps: Float = 0f,
    val cal: Float = 0f,
    val duration: Float = 0f,
    val time: Long = 0L,
    val key: String = "",
    val value: Long = 0L
)
