/*
 * Holds one serializable row: a day label and index, a time value and a water amount, all
 * defaulting to zero or empty.
 */
package com.taldario.water.structs

import kotlinx.serialization.Serializable

@Serializable
data class WaterStructStatsRow(
    var day:String = "",
    var dayIndex:Int = 0,
    var time: Long = 0,
    var water:Float = 0F
)
