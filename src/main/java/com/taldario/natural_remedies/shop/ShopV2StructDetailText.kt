/*
 * Serializable text entry whose type is fixed at construction while its value can be reassigned
 * later.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

@Serializable
data class ShopV2StructDetailText(
    val type: String,
    var value: String
)
