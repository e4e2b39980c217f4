/*
 * Serializable rule data: insertion positions defaulting to [5], a show limit defaulting to -1,
 * and a counter.
 */
package com.taldario.common

import kotlinx.serialization.Serializable

@Serializable
data class NativeAdManangerConfigStructDetailRules(
    private val addAt: List<Int> = listOf(5),
    private val showForTimes: Int = -1,
    private var showForTimesCounter: Long = 0L,
)
