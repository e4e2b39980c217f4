/*
 * Serializable data class of four text fields, each defaulting to empty so decoding succeeds when
 * keys are absent.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class InfoTextForPremium(
    val info: String = "",
    val actionRequest: String = "",
    val actionLabel: String = "",
    val subInfo: String = ""
)
