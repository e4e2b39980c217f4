/*
 * Serializable record of strings, an integer and a flag; four fields are var, so they can change
 * after decoding.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so each key is optional when decoding.
 */
@Serializable
data class CalendarListData(
    val title: String = "",
    val location: String = "",
    val value: String = "",
    val image: String = "",
    var visible: Int = 0,
    var language: String = "",
    var link: String = "",
    var originalTitle: String = "",
    val day: String = "",
    val open: Boolean = false
)
