package com.taldario.step_counter.api

import android.content.Context
import com.taldario.natural_remedies.Language

/**
 * The step counter's texts, looked up in the app's translation table; a key with no translation
 * reads as itself.
 */
class StepsLanguage {
    companion object Shared {
        fun get(context: Context, key: String): String = Language.getInstance(context).get_(key)
    }
}
