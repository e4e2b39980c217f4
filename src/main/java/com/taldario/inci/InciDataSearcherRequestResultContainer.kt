/*
 * Models one decoded search response: the result items plus the filter tabs and string maps that
 * come with them.
 */
package com.taldario.inci

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing any key still decodes, leaving empty or zero
 * values.
 */
@Serializable
data class InciDataSearcherRequestResultContainer(
    val data: List<InciDataSearcherRequestResult> = emptyList(),
    val type: String = "",
    val score: Int = 0,
    val reason: String = "",
    val filterTabs: List<InciDataSearcherRequestResultFilterTabs> = listOf(),
    val translations: Map<String, String> = mapOf(),
    val configuration: Map<String, String> = mapOf()
)
