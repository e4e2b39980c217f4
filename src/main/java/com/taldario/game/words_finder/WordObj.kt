/*
 * Serializable data class for one character of the words-finder game, with its index, position,
 * offset, snap state and a mutable size.
 */
package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

@Serializable
data class WordObj(
    val char: String,
    val index: Int,
    val position: WordsPosition = WordsPosition(),
    val offset: WordsPosition = WordsPosition(),
    var size: Float = .0f,
    val isSnappedTo: WordsSnapped = WordsSnapped()
)
