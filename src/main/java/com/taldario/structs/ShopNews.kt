/*
 * A serializable shop entry that nests a ShopNewsData, so that type needs a serializer too.
 */
package com.taldario.structs

import kotlinx.serialization.Serializable

@Serializable
data class ShopNews(
    var value: String,
    var type: String,
    var data: ShopNewsData
)
