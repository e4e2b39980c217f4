/*
 * Holds one news row's serializable text fields; each defaults to an empty string, so missing keys
 * still decode.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class LastNewsViewV2StructRowItem(
    val language: String = "",
    val rif : String = "",
    val image: String = "", 
    val partOf : String = "",
    val title: String = "",
    val type: String = "",
    val route: String = ""
)
