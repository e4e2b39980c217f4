/*
 * Holds one session's state, with every property defaulted so an instance can be built empty.
 */
package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

/**
 * Because every constructor property has a default, kotlinx.serialization can decode input that
 * omits any of these fields.
 */
@Serializable
data class WordsFinderGameCurrentSession(
    var word:String = "",
    var data: List<WordObj> = emptyList(),
    var placeHolders: List<PlaceHolderObj> = emptyList(),
    val currentLevel: Int = 0,
    val points: Int = 0
)
