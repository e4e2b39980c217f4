package com.taldario.game.words_finder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

//Data Model for the UI
data class WordsStruct(
    var initialized: MutableState<Boolean> = mutableStateOf(false),
    var restored: Boolean = false,
    var data: List<WordObj> = listOf(),
    var placeHolders: List<PlaceHolderObj> = listOf(),
)
