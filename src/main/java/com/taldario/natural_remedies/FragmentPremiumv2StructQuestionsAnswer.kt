/*
 * Serializable question, answer and action record.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized keys are capitalized; absent ones decode as empty strings.
 */
@Serializable
data class FragmentPremiumv2StructQuestionsAnswer(
    @SerialName("Question") val question : String = "",
    @SerialName("Answer") val answer : String = "",
    @SerialName("Action") val action : String = "",
)
