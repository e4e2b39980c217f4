/*
 * Fetches a PopupInfoTextContainer over HTTPS from a fixed host for a caller-supplied path,
 * running on the IO dispatcher. The shared client from AppCommon executes a GET request, and the
 * response body is decoded into the container type. Any exception, including network and decoding
 * failures, becomes null, so callers must treat null as no help content.
 */
package com.taldario.sections.garden

import android.content.Context
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.call.body
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.path
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PopupInfoApi {

    companion object Shared {
        suspend fun getHelp(context: Context, path: String): PopupInfoTextContainer? {
            return withContext(Dispatchers.IO) {
                try {
                    val url = URLBuilder(
                        protocol = URLProtocol.HTTPS,
                        host = "cdn.app.example"
                    ).apply {
                        // The caller's path becomes the URL path on the fixed host; the scheme and
                        // host cannot be changed from here.
                        this.path(path)
                    }.buildString()

                    val client = AppCommon.Shared.get(context)
                    val response: HttpStatement = HttpStatement(
                        HttpRequestBuilder().apply {
                            url(url)
                            method = HttpMethod.Get
                        },
                        client
                    )

                    // execute sends the request and body decodes it, so a response that does not
                    // match the container type throws into the catch below.
                    response.execute().body<PopupInfoTextContainer>()
                } catch (_: Exception) {
                    null
                }
            }
        }
    }
}
