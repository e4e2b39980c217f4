/*
 * Serializable popup content: an image string and its ordered text pieces.
 */
package com.taldario.game.sliding_puzzle

import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoTextContainer(
    val image: String = "",
    val data: List<PopupInfoText> = listOf()
)
