package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

/**
 * A serializable pair of a string value and its data.
 */
@Serializable
data class ShopV2Struct (
    val value: String,
    val data: ShopV2StructData
)
