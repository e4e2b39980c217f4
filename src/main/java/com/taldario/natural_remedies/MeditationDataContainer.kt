/*
 * Serializable pair of a background image string and meditation rows; rows default to empty.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class MeditationDataContainer(var bgImage: String,
                                   val data: List<MeditationDataRow> = emptyList()
)
