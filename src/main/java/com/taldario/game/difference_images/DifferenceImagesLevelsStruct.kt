/*
 * Serializable level record; every field has a default, so missing keys decode to zero or empty
 * lists.
 */
package com.taldario.game.difference_images

import kotlinx.serialization.Serializable

@Serializable
data class DifferenceImagesLevelsStruct(
    val s1: Long = 0,
    val outImages: List<String> = listOf(),
    val outImagesDifferences: List<String> = listOf(),
)
