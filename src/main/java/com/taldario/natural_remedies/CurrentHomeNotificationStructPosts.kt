/*
 * Models one post inside a home notification; each field becomes an empty string when its key is
 * absent.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class CurrentHomeNotificationStructPosts(
    val title: String = "",
    val type: String = "",
    val image: String = "",
    val language: String = "",
    val rif: String = ""
)
