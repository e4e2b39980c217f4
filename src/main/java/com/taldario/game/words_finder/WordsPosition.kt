package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

//Kotlin Serialization
@Serializable
data class WordsPosition(var top: Float = 0f, var left: Float = 0f)
