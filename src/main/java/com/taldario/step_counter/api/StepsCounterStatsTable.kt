/*
 * Serializable wrapper for a list of stats rows; a missing list decodes as empty.
 */
package com.taldario.step_counter.api

import kotlinx.serialization.Serializable

@Serializable
data class StepsCounterStatsTable(
    val data: List<StepsCounterStatsTableList> = listOf()
)
