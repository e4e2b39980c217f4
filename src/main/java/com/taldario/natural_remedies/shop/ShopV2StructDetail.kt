/*
 * Serializable detail block with type and module strings and a reassignable list of text entries.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

@Serializable
data class ShopV2StructDetail (
    val type: String = "",
    var data: List<ShopV2StructDetailText> = listOf(),
    val module: String = ""
)
