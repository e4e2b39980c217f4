package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

/**
 * One benefit row of the premium screen: an image beside its text. Absent keys decode as empty.
 */
@Serializable
data class FragmentPremiumv2StructDescription(
    val image: String = "",
    val description: String = ""
)
