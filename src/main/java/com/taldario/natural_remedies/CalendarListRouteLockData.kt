/*
 * Serializable pair of strings; defaults let either key be missing when decoded.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class CalendarListRouteLockData(
    val image: String = "",
    val title: String = ""
)
