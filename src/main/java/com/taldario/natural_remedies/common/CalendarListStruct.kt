/*
 * Describes one serializable calendar list entry: deep link, images, keyed titles, version minimum
 * and lock.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

/**
 * Only fields without defaults must be present when decoding.
 */
@Serializable
data class CalendarListStruct (
    val deepLink: String,
    val bgImage: String,
    val topImage: String = "",
    val calendarViewImage: String,
    val scrollTo: String = "no",
    val title: Map<String, String>,
    val minVersions: CalendarListStructMinVersions = CalendarListStructMinVersions(),
    val lock: CalendarListLockStruct = CalendarListLockStruct(),
)
