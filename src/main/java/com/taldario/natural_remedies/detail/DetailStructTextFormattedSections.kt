/*
 * Serializable pair of a text value and an integer id; the id defaults to -1.
 */
package com.taldario.natural_remedies.detail

import kotlinx.serialization.Serializable

@Serializable
data class DetailStructTextFormattedSections(
    var value: String = "",
    var id: Int = -1
)
