/*
 * Serializable holder of two lists of stats entries, each defaulting to empty, plus a mutable max
 * entry.
 */
package com.taldario.step_counter.api

import kotlinx.serialization.Serializable

@Serializable
data class StepsCounterStatsDataContainer(
    val data : List<StepsCounterStatsDataList> = listOf(),
    val table : List<StepsCounterStatsDataList> = listOf()
) {
    /**
     * Declared in the class body, so the data class's equals, copy and toString ignore it.
     */
    var max : StepsCounterStatsDataList = StepsCounterStatsDataList()
}
