/*
 * Serializable options of two string-keyed maps; either one left out of decoded input becomes
 * empty.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

@Serializable
data class ShopApiV2StructOptions(
    val qty: Map<String, Int> = emptyMap<String, Int>(),
    val translationsMap: Map<String, String> = emptyMap<String, String>()
)
