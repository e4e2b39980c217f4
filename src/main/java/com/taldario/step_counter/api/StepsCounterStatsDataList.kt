/*
 * Serializable stats entry of Float and Long fields, each defaulting to zero, so any of them may
 * be absent from decoded input.
 */
package com.taldario.step_counter.api

import kotlinx.serialization.Serializable

@Serializable
data class StepsCounterStatsDataList(
    val km : Float = 0f,
    val steps : Float = 0f,
    val cal : Float = 0f,
    val label : Long = 0,
    val duration : Float = 0f,
    val time : Long = 0
)
