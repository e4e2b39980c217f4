/*
 * Holds the android minimum version value, which is 521 when missing from input.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class CalendarListStructMinVersions(
    val android: Int = 521
)
