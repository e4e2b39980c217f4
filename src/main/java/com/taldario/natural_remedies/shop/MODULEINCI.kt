/*
 * Serializable title-and-text pair; defaults make both fields optional when decoding.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

@Serializable
data class MODULEINCI(
    val title: String="",
    val text: String="",
)
