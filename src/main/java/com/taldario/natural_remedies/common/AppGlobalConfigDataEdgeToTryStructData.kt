package com.taldario.natural_remedies.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/// Strutture utilizzate per il "Prova anche":
@Serializable
data class AppGlobalConfigDataEdgeToTryStructData (

    @SerialName("image")
    val image: String = "",

    @SerialName("link")
    val link: String = "",

    @SerialName("enabled")
    val enabled: Boolean = false,

    @SerialName("titleIt")
    val titleIt: String = "",

    @SerialName("titleEn")
    val titleEn: String = "",

    @SerialName("titleDe")
    val titleDe: String = "",
)
