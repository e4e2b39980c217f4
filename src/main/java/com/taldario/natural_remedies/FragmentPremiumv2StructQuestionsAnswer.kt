package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

/**
 * JSON keys must match these capitalised names; absent keys decode as empty.
 */
@Serializable
data class FragmentPremiumv2StructQuestionsAnswer(
    val Question : String = "",
    val Answer : String = "",
    val Action : String = "",
)
