/*
 * Serializable text fragment with a type tag and line-break flag; absent fields take their
 * defaults.
 */
package com.taldario.mandala

import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoText(
    val text: String = "",
    val type: String = "",
    val newLine: Boolean = false
)
