/*
 * Holds one detail entry as a kotlinx.serialization model; every String field defaults to empty,
 * so JSON that lacks a key still decodes.
 */
package com.taldario.natural_remedies.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DetailStruct(
    var title: String = "",
    var what: String = "",
    var mode: String = "",
    var text: String = "",
    var description: String = "",
    var partOf: String = "",
    var s3_image: String = "",
    var image: String = "",
    var video: String = "",
    var subTitle: String = "",
    var where: String = "",
    var type: String = "",
    var value: String = "",
    var _canonical: String = "",
    var _webLink: String = "",
    var link: String = "",
    var _shareLink: String = "",
    @SerialName("action-link") var actionLink: String = "",
    @SerialName("action-title") var actionTitle: String = "",
    @SerialName("action-enabled") var actionEnabled: String = "",
    var textFormatted: DetailStructTextFormattedContainer? = null
)
