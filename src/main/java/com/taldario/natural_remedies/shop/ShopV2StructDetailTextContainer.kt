/*
 * Serializable holder of detail entries and modules, where fields missing from decoded input fall
 * back to an empty list or a default-constructed modules object.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

@Serializable
data class ShopV2StructDetailTextContainer(
    val text: List<ShopV2StructDetail> = listOf(),
    val modules: ShopV2StructDetailTextModules = ShopV2StructDetailTextModules()
)
