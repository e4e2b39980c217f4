/*
 * Serializable popup text piece with a type and line-break flag.
 */
package com.taldario.game.sliding_puzzle

import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoText(
    val text: String = "",
    val type: String = "",
    val newLine: Boolean = false
)
