/*
 * Serializable event entry whose absent fields decode as empty strings or zero time.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class AppGlobalConfigDataEdgeEventFlow(
    val event: String = "",
    val eventParam: String = "",
    val time: Long = 0
)
