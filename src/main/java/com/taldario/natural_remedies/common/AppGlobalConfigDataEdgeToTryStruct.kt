/*
 * Serializable immutable entry; any omitted field takes its default: position 1, empty titles,
 * enabled false and no data items.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class AppGlobalConfigDataEdgeToTryStruct(
    val position: Int = 1,
    val titleIt: String = "",
    val titleEn: String = "",
    val titleDe: String = "",
    val enabled: Boolean = false,
    val data: List<AppGlobalConfigDataEdgeToTryStructData> = listOf<AppGlobalConfigDataEdgeToTryStructData>()
)
