/*
 * Serializable payload pairing an image string with rows; absent keys decode to empty defaults.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class LastNewsViewV2Struct(
    val image: String = "",
    var list : List<LastNewsViewV2StructRow> = listOf()
)
