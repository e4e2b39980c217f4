/*
 * Tracks one audio item's URL, name and path, plus ready, playing, loading and error flags, all
 * starting empty or false; the MutableState fields make Compose readers recompose when they
 * change.
 */
package com.taldario.meditation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class MeditationDataPlayerStatus(
    var audioUrl: String = "",
    var fName: String = "",
    var audioPath: MutableState<String> = mutableStateOf(""),
    var ready: MutableState<Boolean> = mutableStateOf(false),
    var playing: MutableState<Boolean> = mutableStateOf(false),
    var loading: MutableState<Boolean> = mutableStateOf(false),
    var error: MutableState<Boolean> = mutableStateOf(false),
)
