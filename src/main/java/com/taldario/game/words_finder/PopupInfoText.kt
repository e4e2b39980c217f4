/*
 * Holds one popup text fragment; every field has a default, so absent keys still deserialize.
 */
package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoText(
    val text:String = "",
    val type:String = "",
    val newLine:Boolean = false
)
