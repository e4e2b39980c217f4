/*
 * Serializable configuration with image strings, levels, nested translation maps and six Long
 * fields.
 */
package com.taldario.game.difference_images

import kotlinx.serialization.Serializable

/**
 * Only levels and translations may be omitted when decoding, and they default to empty.
 */
@Serializable
data class DifferenceImagesStruct (
    val bgImage: String,
    val cardBg: String,
    val levels: List<DifferenceImagesLevelsStruct> = listOf(),
    val translations: Map<String, Map<String,String>> = mapOf(),
    val s1: Long,
    val s2: Long,
    val s3: Long,
    val s4: Long,
    val s5: Long,
    val timeout: Long,
)
