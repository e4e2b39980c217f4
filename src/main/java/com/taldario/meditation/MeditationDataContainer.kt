/*
 * Serializable pairing of a background image string with meditation rows, which default to an
 * empty list.
 */
package com.taldario.meditation

import kotlinx.serialization.Serializable

@Serializable
data class MeditationDataContainer(
    var bgImage: String,
    val data: List<MeditationDataRow> = emptyList()
)
