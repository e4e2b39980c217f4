/*
 * Serializable entry of four strings; any field missing from input defaults to empty.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

@Serializable
data class MODULEPRINCIPIATTIVIDATA(
    val image: String = "",
    val subText: String = "",
    val text: String = "",
    val title: String = ""
)
