/*
 * Holds one kotlinx-serializable record made of five strings and an integer.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class HomeNews(
    val s3_image: String,
    val title: String,
    val type: String,
    val l: String,
    val added: Int,
    val rif: String
)
