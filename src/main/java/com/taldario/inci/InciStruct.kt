/*
 * Defines a serializable record of text fields whose defaults let kotlinx.serialization decode
 * input that lacks any key.
 */
package com.taldario.inci

import kotlinx.serialization.Serializable

/**
 * Only title is mutable after construction.
 */
@Serializable
data class InciStruct(
    var title : String = "",
    val alt_title : List<String> = listOf(),
    val link : String = "",
    val icon : String = "",
    val cause : String = "",
    val note : String = "",
    val good : String = "",
    val linkPostType : String = "",
    val linkPostRif : String = ""
)
