package com.taldario.common

/**
 * The text named by key in the content of the language ("it", "de", any other gives "en"); an
 * unknown key gives "".
 */
fun getLocalizedFor(infernalLoop: InfernalLoop, language: String, key: String): String {
    val content = when (language) {
        "it" -> infernalLoop.data.it
        "de" -> infernalLoop.data.de
        else -> infernalLoop.data.en
    }
    return when (key) {
        "description" -> content.description
        "action" -> content.action
        "purchaseAction" -> content.purchaseAction
        "purchaseActionRimedi" -> content.purchaseActionRimedi
        "premiumDescription" -> content.premiumDescription
        "premiumSubscribe" -> content.premiumSubscribe
        "premiumKeepFree" -> content.premiumKeepFree
        "premiumMonth" -> content.premiumMonth
        "premiumYear" -> content.premiumYear
        "premiumMonthType" -> content.premiumMonthType
        "premiumYearType" -> content.premiumYearType
        "purchaseActionDynamic" -> content.purchaseActionDynamic
        else -> ""
    }
}
