/*
 * Fetches the premium screen configuration as JSON from a fixed HTTPS host and decodes it into
 * FragmentPremiumv2StructsContaner; the file is chosen by the app's current language.
 */
package com.taldario.natural_remedies

import android.content.Context
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Fragment_Premium_V2_Api {

    companion object Shared
    {

        // Runs on the IO dispatcher. Any exception, whether from the network or from decoding,
        // yields null, and the caller then keeps its defaults.
        suspend fun getConfiguration(context: Context): FragmentPremiumv2StructsContaner? = withContext(Dispatchers.IO) {
            try {
                val url = URLBuilder(protocol = URLProtocol.HTTPS, host = "config.example").apply {
                    // The file name ends with the language code; a language of it gives
                    // premium-config-android-it.json.
                    appendPathSegments("public", "configuration", "natural-remedies", "premium-config-android-${Language.getInstance(context).language}.json")
                }
                val endPoint = url.buildString()
                val ktorClient = AppCommon.Shared.get(context)
                ktorClient.get(endPoint).body<FragmentPremiumv2StructsContaner>()
            } catch (e: Exception) {

                e.localizedMessage
                null
            }
        }
    }
}
