/*
 * Serializable settings for the memory images game: background, card back colors and logo, minimum
 * grid size, levels as string lists, and nested translation maps. Every field has a default, so
 * absent keys still decode.
 */
package com.taldario.game.memory_images

import kotlinx.serialization.Serializable

@Serializable
data class MemoryImagesStruct(
    val bgImage: String = "",
    val bgOpacity: Float = 0f,
    val cardBgLogoSize: Int = 0,
    val cardBgLogo:  String = "",
    val cardBgColor1: String = "",
    val cardBgColor2: String = "",
    val cardBgColor3: String = "",
    val cardBgColor4: String = "",
    val gridMinSize: Int = 0,
    val cardBgLogoOpacity: Float = 0f,
    val levels: List<List<String>> = emptyList(),
    val translations: Map<String, Map<String, String>> = emptyMap()
)
