@file:JvmName("FlowDirectionStructKt")

package com.taldario.game.flow_direction

import android.content.Context
import com.taldario.natural_remedies.Language

// Looks up the translation of rif for the current language, falling back to rif itself.
fun Map<String, Map<String, String>>.translate(context: Context, rif: String): String = (this[rif]?.get(
    Language.getInstance(context).language) ?:  rif)
