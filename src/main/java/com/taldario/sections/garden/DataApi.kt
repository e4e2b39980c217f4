/*
 * Downloads the vegetable garden list for the device language and decodes it into a
 * DataStructContainer. getData builds the HTTPS URL from host and fixed path segments and runs the
 * GET on the IO dispatcher with the client from AppCommon. It returns null on any failure, so
 * callers deal with a missing result instead of exceptions.
 */
package com.taldario.sections.garden

import android.content.Context
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataApi {

    companion object Shared {
        val host = "cdn.example"

        suspend fun getData(context: Context): DataStructContainer? {
            return withContext(Dispatchers.IO) {
                try {
                    val builder = URLBuilder(
                        protocol = URLProtocol.HTTPS, host = host
                    )
                    // The last segment follows the language: a language value of en gives
                    // list-en.json.
                    builder.appendPathSegments("natural-remedies", "vegetable-garden", "data",
                        "list-" + Language.getInstance(context).language + ".json")
                    val url = builder.buildString()

                    val client = AppCommon.get(context)

                    val response: DataStructContainer? =
                        client.get(url) {
                            contentType(io.ktor.http.ContentType.Application.Json)
                        }.body<DataStructContainer>()


                    response
                } catch (_: Exception) {
                    null
                }

            }
        }
    }
}
