/*
 * Holds mutable native-ad state: an ad list, two loading flags, two last-request values and three
 * counters.
 */
package com.taldario.common

/**
 * With defaults, a new instance has no ads, false flags and zero numbers.
 */
data class NativeAdContainerStruct(
    var ads : MutableList<NativeAdStruct> = mutableListOf(),
    var isLoadingText : Boolean = false,
    var lastRequestText : Long = 0L,
    var isLoadingUnified : Boolean = false,
    var lastRequestUnified : Long = 0L,
    var unifiedCounter : Int = 0,
    var unifiedCounterStep : Int = 0,
    var unifiedCounterStepRules : Int = 0
)
