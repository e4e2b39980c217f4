/*
 * Serializable title and short description, each becoming an empty string when missing from
 * decoded input.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class HealthyLifeMenuLanguageStruct(
    val title: String = "",
    val shortDesc: String = "",
)
