/*
 * Serializable holder pairing an image string with a list of PopupInfoText entries.
 */
package com.taldario.meditation

import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoTextContainer (
    val image : String = "",
    val data: List<PopupInfoText> = emptyList(),
)
