/*
 * Pairs an image string with an ordered list of PopupInfoText fragments; missing fields
 * deserialize as empty.
 */
package com.taldario.game.words_finder

import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoTextContainer(
    val image:String = "",
    val data:List<PopupInfoText> = emptyList()
)
