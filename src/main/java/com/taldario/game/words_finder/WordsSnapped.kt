/*
 * Serializable record pairing an index with a boolean status, defaulting to zero and false.
 */
package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

@Serializable
data class WordsSnapped(
    val index: Int = 0,
    val status: Boolean = false
)
