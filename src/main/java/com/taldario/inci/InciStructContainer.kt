/*
 * Holds a serializable list of InciStruct entries, examples, translations and a string
 * configuration map, whose getters convert a value on each call.
 */
package com.taldario.inci

import android.graphics.Color
import kotlinx.serialization.Serializable

@Serializable
data class InciStructContainer(
    val data: List<InciStruct> = emptyList(),
    val examples : List<String> = emptyList(),
    val translations: InciTranslations = InciTranslations(),
    val configuration: Map<String, String> = emptyMap()) {

    /**
     * A missing key gives opaque black, but a present malformed value makes Color.parseColor throw
     * instead of falling back.
     */
    fun getConfigColor(rif: String): Int {
        val str = configuration[rif]
        if (str !== null) {
            return Color.parseColor(str)
        }
        return Color.parseColor("#000000")
    }

    fun getConfigFloat(rif: String): Float {
        val str = configuration[rif]
        if (str !== null) {
            // Non-numeric text and missing keys both give 0f, e.g. "1.5" becomes 1.5f and "abc"
            // becomes 0f.
            return str.toFloatOrNull() ?: 0f
        }
        return 0f
    }

    fun getConfigString(rif: String): String {
        val str = configuration[rif]
        return str ?: ""
    }

}
