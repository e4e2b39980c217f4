/*
 * Holds one gallery item for kotlinx.serialization; the property names, such as s3_image, are the
 * serialized keys.
 */
package com.taldario.structs

import kotlinx.serialization.Serializable

@Serializable
data class GalleryNews(
    var s3_image: String,
    var title: String,
    var type: String,
    var added: Int,
    var l: String,
    var rif: String
)
