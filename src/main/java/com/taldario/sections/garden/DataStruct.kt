/*
 * Holds one serializable entry of text, image, link and video strings, with every field except
 * image defaulting to empty.
 */
package com.taldario.sections.garden

import kotlinx.serialization.Serializable

/**
 * Because image has no default, kotlinx.serialization decoding rejects input lacking it, while
 * other missing fields become empty strings.
 */
@Serializable
data class DataStruct(
    val title : String = "",
    val sowing : String = "",
    val how : String = "",
    val watering : String = "",
    val harvesting : String = "",
    val image : String,
    val sowingPeriod : String = "",
    val tips : String = "",
    val webLink : String = "",
    val video: String = "",
    val videoTitle: String = ""
)
