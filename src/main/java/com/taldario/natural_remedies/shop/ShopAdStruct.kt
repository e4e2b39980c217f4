/*
 * Serializable record pairing a string value with its ShopAdDataStruct data.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

@Serializable
data class ShopAdStruct(
    val value: String,
    val data: ShopAdDataStruct
)
