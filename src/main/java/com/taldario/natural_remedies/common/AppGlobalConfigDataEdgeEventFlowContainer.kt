/*
 * Serializable, mutable pairing of event-flow entries with a Long time, which default to an empty
 * list and zero.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class AppGlobalConfigDataEdgeEventFlowContainer(
    var data: List<AppGlobalConfigDataEdgeEventFlow> = emptyList(),
    var time: Long = 0
)
