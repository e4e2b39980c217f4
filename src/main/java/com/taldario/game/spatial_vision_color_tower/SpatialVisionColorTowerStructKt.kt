/*
 * Looks up a key's text for the current app language, returning the key itself when either lookup
 * misses.
 */
package com.taldario.game.spatial_vision_color_tower

import android.content.Context
import com.taldario.natural_remedies.Language

fun Map<String, Map<String, String>>.Translate(context: Context, rif: String): String {
    return get(rif)?.get(Language.getInstance(context).getLanguage()) ?: rif
}
