package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any key; a
 * missing key becomes an empty map or list, or a default-constructed toTry value.
 */
@Serializable
data class AppGlobalConfigDataEdge(
    val shop: Map<String, String> = mapOf(),
    val appViews: Map<String, String> = mapOf(),
    val homeTools: List<String> = listOf(),
    val toTry: AppGlobalConfigDataEdgeToTryStruct = AppGlobalConfigDataEdgeToTryStruct(),
    val resources: Map<String, String> = mapOf(),
    val content: Map<String, String> = mapOf(),
    val config: Map<String, String> = mapOf(),
    val data: Map<String, String> = mapOf(),
    val conditions: List<AppGlobalConfigDataEdgeCondition> = listOf()
)
