/*
 * Serializable wrapper for a list of similar entries, empty when the field is missing from input.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class DetailSimilarRecipeStruct(
    val data : List<DetailSimilarStruct> = emptyList()
)
