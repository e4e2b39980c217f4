package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

/**
 * Represents the data for a single shop advertisement.
 */
@Serializable
data class ShopAdDataStruct(
    val country: String,
    val image: String,
    val buttonBG: String,
    val visible: Boolean,
    val buttonTitle: String,
    val linkLanguage: String,
    val label: String,
    val title: String,
    val type: String,
    val version: Int,
    val labelColor: String,
    val rif: String,
    val labelTextColor: String,
    val linkType: String,
    val shortDesc: String,
    val buttonTextColor: String,
    val link_item_type: String,
    val link_value: String
)
