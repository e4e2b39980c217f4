/*
 * Serializable titled list of entries; absent fields default to empty values.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

@Serializable
data class MODULEPRINCIPIATTIVI(
    val title: String = "",
    val data : List<MODULEPRINCIPIATTIVIDATA> = listOf()
)
