/*
 * Holds one meditation entry as a serializable record, with per-language titles, texts, durations
 * and audio, plus one shared image.
 */
package com.taldario.meditation

import kotlinx.serialization.Serializable

/**
 * When decoding, missing titles or texts fall back to empty strings, but image, durations and
 * audio have no defaults and must be present; Spanish has only title and text fields.
 */
@Serializable
data class MeditationDataRow(
    val title_en: String = "",
    val title_it: String = "",
    val title_de: String = "",
    val title_es: String = "",
    val image: String,
    val duration_it: String,
    val duration_en: String,
    val duration_de: String,
    val audio_it: String,
    val audio_en: String,
    val audio_de: String,
    val text_en: String = "",
    val text_it: String = "",
    val text_de: String = "",
    val text_es: String = ""
)
