package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent when decoded; image, duration and audio must be present.
 */
@Serializable
data class MeditationDataRow(
    var rif: String,
    var time: Long,
    /// English title for the item
    val title_en: String = "",
    /// Italian title for the item
    val title_it: String = "",
    /// German title for the item
    val title_de: String = "",
    val image: String,
    val duration: String,
    val audio: String,
    val text_en: String = "",
    val text_it: String = "",
    val text_de: String = ""
)
