/*
 * Serializable holder pairing an image string with a list of SectionContainer groups.
 */
package com.taldario.sections.garden

import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoTextContainer (
    val image: String = "",
    val data: List<SectionContainer> = emptyList()
)
