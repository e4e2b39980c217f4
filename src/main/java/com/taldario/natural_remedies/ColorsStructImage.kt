/*
 * Serializable image entry; neither field has a default, so decoding fails when image or type is
 * missing.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class ColorsStructImage(
    val image: String,
    val type: String
)
