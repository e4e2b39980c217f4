/*
 * Fetches a URL's response body as text and holds fixed endpoint host strings. genericGet switches
 * to the IO dispatcher, takes the HTTP client from AppCommon for the given context, runs a GET and
 * returns the body, or null on failure.
 */
package com.taldario.configuration

import android.content.Context

import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.taldario.natural_remedies.common.AppCommon

class AppConfigurationCore {

    companion object Shared {

        //Main images endpoint
        val imageUrl : String = "cloudimage.images.example"

        //Static content endpoint
        val cdnUrl : String = "cdn.example"

        //Generic Get
        suspend fun genericGet(context: Context, urlToGet: String): String? = withContext(
            Dispatchers.IO) {
            try {
                // An empty URL yields null before any client is created.
                if (urlToGet.length == 0) return@withContext null

                val client = AppCommon.Shared.get(context)

                val request: HttpStatement = client.prepareGet {
                    url(urlToGet)
                    method = HttpMethod.Get
                }

                //Return data
                return@withContext request.execute().body<String>()

            } catch (exception : Exception) {
                // The message is read and then dropped, so every exception ends at the null return
                // below.
                exception.localizedMessage
            }

            return@withContext null

        }

    }

}
