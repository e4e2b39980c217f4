/*
 * Serializable pairing of an image string with an ordered list of text fragments; absent fields
 * default to empty.
 */
package com.taldario.mandala

import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoTextContainer(
    val image: String = "",
    val data: List<PopupInfoText> = listOf()
)
