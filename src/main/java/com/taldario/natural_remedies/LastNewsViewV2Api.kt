/*
 * Fetches two per-language JSON documents and decodes them into LastNewsViewV2Struct or
 * LastNewsViewV2StructSections. Both functions run on Dispatchers.IO, take the client from
 * AppCommon.get, and return null when any Exception is thrown, so callers must treat null as
 * failure.
 */
package com.taldario.natural_remedies

import android.content.Context
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LastNewsViewV2Api {

    companion object Shared {
        suspend fun getData(context: Context): LastNewsViewV2Struct? {
            return withContext(Dispatchers.IO) {
                try {
                    // The URL ends with the current language code plus ".json"; a language of "en"
                    // gives .../last_news_section/en.json.
                    val endpoint = "https://static.app.example/app.data.packaged/natural_remedies/last_news_section/" + Language.getInstance(context).language + ".json"
                    val client = AppCommon.get(context)
                    val response = client.get(endpoint)
                    // The body call decodes inside the try, so a malformed response also yields
                    // null.
                    response.body<LastNewsViewV2Struct>()
                } catch (_: Exception) {
                    null
                }
            }
        }

        suspend fun getTips(context: Context): LastNewsViewV2StructSections? {
            return withContext(Dispatchers.IO) {
                try {
                    // Same flow as getData, with a different base URL and result type.
                    val endpoint = "https://cdn.app.example/app-db/natural-remedies/news-in-app-views/" + Language.getInstance(context).language + ".json"
                    val client = AppCommon.get(context)
                    val response = client.get(endpoint)
                    response.body<LastNewsViewV2StructSections>()
                } catch (_: Exception) {
                    null
                }
            }
        }
    }
}
