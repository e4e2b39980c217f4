package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

/**
 * A slot of the answer row: free until a letter is snapped onto it, then it holds that letter's
 * index and character.
 */
@Serializable
data class PlaceHolderObj(
    val index: Int,
    val position: WordsPosition = WordsPosition(),
    var size: Float = 0f,
    var free: Boolean = true,
    var occupiedByIndex: Int = -1,
    var char: String = ""
)
