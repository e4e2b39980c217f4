/*
 * Models one kotlinx.serialization record: four strings, three lists of nested records and one
 * nested InfoTextForPremium value.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the input decode to empty strings, empty lists
 * or a default InfoTextForPremium. The three lists use capitalized keys set by SerialName.
 */
@Serializable
data class FragmentPremiumv2StructsContaner(
    val topImage: String = "",
    val descriptionTitle: String = "",
    val descriptionTitleNotInterested: String = "",
    @SerialName("PlansOptions") val plansOptions: List<FragmentPremiumv2StructOptions> = emptyList(),
    @SerialName("DescriptionItems") val descriptionItems: List<FragmentPremiumv2StructDescription> = emptyList(),
    @SerialName("QuestionsAnswers") val questionsAnswers: List<FragmentPremiumv2StructQuestionsAnswer> = emptyList(),
    val infoTextForPremium: InfoTextForPremium = InfoTextForPremium()
)
