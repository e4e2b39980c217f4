/*
 * Holds a serializable float score interval with a type label; every field has a default, so
 * kotlinx decoding tolerates missing keys.
 */
package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

@Serializable
data class ScoreRange(
    val min: Float = 0f,
    val max: Float = 0f,
    val type: String = ""
)
