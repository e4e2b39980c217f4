/*
 * Groups week, month and year statistics blocks into one serializable record; each period starts
 * as an empty block when omitted.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

@Serializable
data class WaterStructStats (
    var lastWeek:WaterStructStatsBlock = WaterStructStatsBlock(),
    val lastMonth:WaterStructStatsBlock = WaterStructStatsBlock(),
    var lastYear:WaterStructStatsBlock = WaterStructStatsBlock()
)
