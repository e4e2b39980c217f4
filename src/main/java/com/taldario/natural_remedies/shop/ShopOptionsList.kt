package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

/**
 * Define the data to store
 */
@Serializable
data class ShopOptionsList (
    val id: String,
    val title: String,
    var qty: Int,
    val image: String,
    val color: String = "",
    val material: String = "")
