/*
 * Adds a title lookup to mandala sections that reads the current language from the Language
 * singleton and returns the matching title field.
 */
package com.taldario.mandala

import android.content.Context
import com.taldario.natural_remedies.Language

// Title in the app's language, English otherwise
fun MandalaDataStruct.Sections.GetTitle(context: Context) : String {
    return Language.getInstance(context).language.let { language ->

        when (language) {
            "de" -> title_de
            "it" -> title_it
            "es" -> title_es
            else -> title_en
        }

    }
}
