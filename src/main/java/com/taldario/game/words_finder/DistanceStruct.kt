package com.taldario.game.words_finder

// Distance from a letter to the placeholder with this index
data class DistanceStruct(
    val distance: Float,
    val index: Int
)
