/*
 * Serializable record of six text fields; every field has a default, so input missing a field
 * still decodes.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class AllToolsViewDataStruct(
    val value: String = "",
    val title: String = "",
    val description: String = "",
    val text: String = "",
    val image: String = "",
    val link: String = ""
)
