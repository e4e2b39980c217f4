/*
 * Holds one calendar list's settings as a kotlinx-serializable value; every property has a
 * default, so decoding input without a field still succeeds.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

/**
 * Unlike the other strings, scrollTo and link default to a dash instead of empty.
 */
@Serializable
data class CalendarListConfiguration(
    val bgImage: String = "",
    val topImage: String = "",
    val type: String = "",
    val year: String = "",
    val scrollTo: String = "-",
    val link: String = "-",
    val visible: Boolean = false,
    val calendarViewVisible: Boolean = false,
    val calendarViewImage: String = "",
    val title: Map<String,String> = mapOf<String,String>(),
    val lockImages: List<String> = listOf<String>(),
    val lockText: Map<String,List<String>> = mapOf<String,List<String>>()
)
