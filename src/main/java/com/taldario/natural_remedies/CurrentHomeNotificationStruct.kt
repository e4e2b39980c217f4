/*
 * Models a home notification with status, text, language, day and posts; the defaults let decoding
 * skip missing keys.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class CurrentHomeNotificationStruct(
    val status: Boolean = false,
    val notification: String = "",
    val language: String = "",
    val day: String = "",
    val posts: List<CurrentHomeNotificationStructPosts> = emptyList()
)
