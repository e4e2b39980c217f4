/*
 * Extension helpers on the water content that look up translated text and resources and round
 * numbers with the configured factor.
 */
package com.taldario.water.structs

import android.content.Context
import com.taldario.natural_remedies.Language
import kotlin.math.floor

fun DataCdnAppContentWater.getLocalized(context: Context, rif: String): String{
    // A missing translation yields the key prefixed with "*".
    return this.translations[rif + "/" + Language.getInstance(context).getLanguage()] ?: "*$rif"
}

fun DataCdnAppContentWater.getResource(rif: String): String{
    return this.resources[rif] ?: return ""
}

fun DataCdnAppContentWater.round(value: Float): Float {
    val f = this.configuration.round.let {
        // A zero factor falls back to 100, so 3.14159 gives floor(314.159)/100 = 3.14.
        if (it == 0.0f) {
            100.0f
        } else {
            it
        }
    }
    return floor(value * f) / f
}
