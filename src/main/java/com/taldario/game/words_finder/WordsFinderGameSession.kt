/*
 * Bundles the game data and the state of the current session into one serializable record.
 */
package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

@Serializable
data class WordsFinderGameSession(
    val game: WordsGameStruct = WordsGameStruct(),
    val currentSession: WordsFinderGameCurrentSession = WordsFinderGameCurrentSession()
)
