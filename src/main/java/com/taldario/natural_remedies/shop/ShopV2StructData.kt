/*
 * Serializable shop item holding two image strings, a title, text and two prices.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates missing keys.
 */
@Serializable
data class ShopV2StructData (
    val image: String = "",
    val title: String = "",
    val imageDetail: String = "",
    val discount_price: Float = 0F,
    val price: Float = 0F,
    val text: String = ""
)
