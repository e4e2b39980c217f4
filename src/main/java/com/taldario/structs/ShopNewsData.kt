/*
 * Holds one shop news entry as a mutable, serializable record.
 */
package com.taldario.structs

import kotlinx.serialization.Serializable

/**
 * Encoded keys are the property names, so renaming a property changes the format.
 */
@Serializable
data class ShopNewsData(
    var image: String,
    var visible: Boolean,
    var action_type: String,
    var title: String,
    var action_item_type: String,
    var action_label_bottom: String,
    var action_value: String,
    var text: String,
    var time: Int,
    var open: String
)
