/*
 * Serializable condition entry; each field has a default, so fields absent from decoded input take
 * it.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class AppGlobalConfigDataEdgeCondition(
    val enabled: Boolean = false,
    val type: String = "",
    val value: String = "",
    val key: String = "",
    val os: String = "android",
    val targetVersion: Int = 521,
    val minVersion: Int = 521
)
