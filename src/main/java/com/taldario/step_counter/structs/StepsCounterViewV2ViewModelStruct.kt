/*
 * Holds a serializable step count and its start and end times, plus loading, duration, time and
 * update fields.
 */
package com.taldario.step_counter.structs

import kotlinx.serialization.Serializable

@Serializable
data class StepsCounterViewV2ViewModelStruct(
    val type: String? = "",
    var steps: Float = 0.0f,
    var start: Long = 0L,
    var end: Long = 0L,
) {
    /**
     * These body properties stay out of equals, hashCode and copy, so a copy resets them and gives
     * updated a new timestamp.
     */
    var loading: Boolean = false
    var duration: Float = 0.0f
    var time: Long = 0
    var updated: Long = System.currentTimeMillis()
}
