/*
 * Serializable level entry: a word plus alternatives, both defaulting to empty.
 */
package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

@Serializable
data class  WordsGameObj(
    val word: String = "",
    val alternatives: List<String> = listOf()
)
