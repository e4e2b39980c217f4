/*
 * Serializable text and type pair; absent fields decode as empty strings.
 */
package com.taldario.sections.garden

import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoText (
    val text: String = "",
    val type: String = "",
)
