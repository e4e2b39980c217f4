package com.taldario.mandala

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap

/**
 * The mandala being edited: its layers (innermost first) and the loaded shape bitmaps by image
 * name. Every value is state, so an edit redraws the canvas and the setup views.
 */
data class MandalaStruct(
    val selected: MutableIntState = mutableIntStateOf(0),
    val layers: MutableState<List<MandalaStructLayer>> = mutableStateOf(listOf()),
    val imageBitmap: MutableState<Map<String, ImageBitmap>> = mutableStateOf(mapOf()),
)

/**
 * One ring of the mandala: itemsNumber copies of the shape image, each itemsSize wide, spread on a
 * circle of radius size, the ring turned by rotation and each copy by itemRotation (degrees). A
 * new layer is one item at the centre.
 */
data class MandalaStructLayer(
    val enabled: MutableState<Boolean> = mutableStateOf(true),
    val image: MutableState<String> = mutableStateOf(""),
    val rotation: MutableState<Float> = mutableStateOf(0f),
    val size: MutableState<Float> = mutableStateOf(0f),
    val itemsNumber: MutableState<Float> = mutableStateOf(1f),
    val itemsSize: MutableState<Float> = mutableStateOf(100f),
    val itemRotation: MutableState<Float> = mutableStateOf(0f),
)
