/*
 * Serializable settings with an enabled flag, image strings and keyed text lists.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when any field is absent.
 */
@Serializable
data class CalendarListLockStruct (
    val enabled: Boolean = false,
    val images: List<String> = emptyList(),
    val text: Map<String, List<String>> = emptyMap()
)
