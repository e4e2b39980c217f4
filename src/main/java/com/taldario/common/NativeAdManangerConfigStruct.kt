/*
 * Holds the native ad settings as one serializable value: list placement, refresh and failure
 * waits in milliseconds, where ads show, and mutable counters and last session time.
 */
package com.taldario.common

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode to those values. The private fields are still
 * serialized. The var fields can change after decoding.
 */
@Serializable
data class NativeAdManangerConfigStruct(
    val enabled: Boolean = true,
    val listEvery: Int = 6,
    val listStartAt: Int = 2,
    private val refreshRate: Long = 1000 * 60, // 60 seconds
    private val onFailWaitFor: Long = 1000 * 10,
    private val showOnDetail: String = "medium",
    val showOn: String = "problemi,rimedi,oli,detail",
    var counterStep: Int = 0,
    var counterStepRules: Int = 0,
    val showAtView: List<Int> = listOf(0,1),
    private val detailRules: NativeAdManangerConfigStructDetailRules = NativeAdManangerConfigStructDetailRules(),
    var lastSession: Long = 0, // Last session time
    val lastSessionMinTime: Long = 500, // Min time between sessions, in milliseconds
)
