/*
 * Serializable pairing of color strings with image entries; both lists default to empty, so
 * missing fields still decode.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class ColorsStruct(
    val colors: List<String> = listOf(),
    val images: List<ColorsStructImage> = listOf()
)
