/*
 * Serializable game data; translations are keyed by reference, then by language, as translate
 * reads them.
 */
package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

@Serializable
data class WordsGameStruct(
    val levels: List<WordsGameObj> = listOf(),
    val scoreRange: List<ScoreRange> = listOf(),
    val translations: Map<String, Map<String, String>> = mapOf()
)
