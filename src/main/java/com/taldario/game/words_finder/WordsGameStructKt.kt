/*
 * Looks up translated text by reference and the current language.
 */
@file:JvmName("WordsGameStructKt")

package com.taldario.game.words_finder

import android.content.Context
import com.taldario.natural_remedies.Language

fun Map<String, Map<String, String>>.translate(context: Context, rif: String): String{
    this[rif]?.let {
        it[Language.getInstance(context).language]?.let { return it }
    }
    // A missing reference or language yields an empty string.
    return ""
}
