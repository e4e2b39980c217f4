package com.taldario.mandala

import android.content.Context

/**
 * The mandala maker's texts, looked up in the app's translation table; a key with no translation
 * reads as itself.
 */
class Language {
    companion object Shared {
        fun Translate(value: String, ctx: Context): String =
            com.taldario.natural_remedies.Language.getInstance(ctx).get_(value)
    }
}
