package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so input missing any key still decodes; property names are the exact
 * keys.
 */
@Serializable
data class FragmentPremiumv2StructsContaner(
    val topImage: String = "",
    val descriptionTitle: String = "",
    val descriptionTitleNotInterested: String = "",
    val PlansOptions: List<FragmentPremiumv2StructOptions> = emptyList(),
    val DescriptionItems: List<FragmentPremiumv2StructDescription> = emptyList(),
    val QuestionsAnswers: List<FragmentPremiumv2StructQuestionsAnswer> = emptyList(),
    val infoTextForPremium: InfoTextForPremium = InfoTextForPremium()
)
