/*
 * Hands androidx.startup the Language singleton from getInstance(context); the empty dependency
 * list means no other initializer must run before it.
 */
package com.taldario.appstart

import android.content.Context
import androidx.startup.Initializer
import com.taldario.natural_remedies.Language

class LanguageInitializer : Initializer<Language> {
    override fun create(context: Context): Language {
        return Language.getInstance(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
