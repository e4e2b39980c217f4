/*
 * Settings for a detail screen's ingredients section and its minimized summary, including a
 * summary title for each of three languages, with the title chosen by the current language.
 */
package com.taldario.data_structs

import android.content.Context

import com.taldario.natural_remedies.Language

class GenericDetailConfiguration {

    //Ingredients section config
    var enableIngredientsContainer: Boolean = false
    var bulletSize: Int = 15
    var bulletColor: String = "#000000"
    var bulletSpan: Int = 30
    var ingredientContainerBg: String = ""
    var ingredientContainerBorder: String = ""

    var minimizeSummaryForItemsNumber: Int = -1
    var minimizeSummaryTitleIt: String = ""
    var minimizeSummaryTitleEn: String = ""
    var minimizeSummaryTitleDe: String = ""

    /**
     * Reads the language code from Language; any code other than it, en or de falls back to the
     * English title.
     */
    fun getLocalizedSummaryTitle(context: Context): String {
        return when (Language.getInstance(context).language){
            "it" -> minimizeSummaryTitleIt
            "en" -> minimizeSummaryTitleEn
            "de" -> minimizeSummaryTitleDe
            else -> minimizeSummaryTitleEn
        }
    }

}
