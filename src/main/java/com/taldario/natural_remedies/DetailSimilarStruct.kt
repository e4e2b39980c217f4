/*
 * Serializable entry of five string fields, each defaulting to empty so input lacking a key still
 * decodes.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class DetailSimilarStruct(
    val title: String = "",
    val rif: String = "",
    val type: String = "",
    val s3_image: String = "",
    val l: String = ""
)
