/*
 * Serializable group of PopupInfoText entries tagged by type; both default empty.
 */
package com.taldario.sections.garden

import kotlinx.serialization.Serializable

@Serializable
data class SectionContainer(
    val data: List<PopupInfoText> = emptyList(),
    val type: String = "",
)
