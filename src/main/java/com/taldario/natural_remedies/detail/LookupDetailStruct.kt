/*
 * Serializable record of five text fields; their defaults let decoded input leave out any field.
 */
package com.taldario.natural_remedies.detail

import kotlinx.serialization.Serializable

@Serializable
data class LookupDetailStruct(
    val language: String = "",
    val status: String = "",
    val rif: String = "",
    val title: String = "",
    val type: String = "",
)
