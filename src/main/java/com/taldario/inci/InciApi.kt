/*
 * Fetches INCI ingredient data and search statistics over HTTP with the client returned by
 * AppCommon.get, adding the device's current Language code to every URL. Each call moves to
 * Dispatchers.IO, so it is safe to await from the main thread. Errors are never thrown to the
 * caller: the two readers return null, and the stats writer returns false.
 */
package com.taldario.inci

import android.content.Context
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InciApi {

    // Shared instance
    companion object Shared {

        /**
         * Decodes the response for the current language into an InciStructContainer, or returns
         * null if the request or the decoding throws.
         */
        suspend fun getData(activityContext: Context): InciStructContainer? {
            return withContext(Dispatchers.IO) {
                try {
                    val response = AppCommon.get(activityContext)
                        .get("https://cdn-content.example/app-db/natural-remedies/inci/${Language.getInstance(activityContext).language}") {}

                    response.body<InciStructContainer>().apply {
                        this.toString()
                    }
                } catch (ex: Exception) {
                    ex.localizedMessage
                    null
                }
            }
        }

        /**
         * Returns the most searched terms for the current language as a list of strings, or null
         * on any exception.
         */
        suspend fun getMostSearchedData(activityContext: Context): List<String>? {
            return withContext(Dispatchers.IO) {
                try {
                    val response = AppCommon.get(activityContext)
                        .get(
                            URLBuilder(
                                protocol = URLProtocol.HTTPS,
                                host = "cdn-api.example"
                            ).apply {
                                // Each argument becomes its own path segment and is
                                // percent-encoded, so the language code always ends up as the
                                // final segment.
                                appendPathSegments("app-api-data-global-serverless", "natural-remedies-inci-stats-data", "stats", "get", Language.getInstance(activityContext).language)
                            }.buildString()
                        ) {}
                    response.body<List<String>>()
                } catch (ex: Exception) {
                    ex.localizedMessage
                    null
                }
            }
        }

        /**
         * Records a search through a GET whose path ends with the language, the result count and
         * the raw query, for example 3 results for "aqua glycerin" gives
         * ".../store/en/3/aqua%20glycerin".
         */
        suspend fun storeStatsData(activityContext: Context, resultsNumber: Int, query: String): Boolean {
            return withContext(Dispatchers.IO) {
                try {
                    val response = AppCommon.get(activityContext)
                        .get(URLBuilder(
                            protocol = URLProtocol.HTTPS,
                            host = "cdn-api.example"
                        ).apply {
                            appendPathSegments("app-api-data-global-serverless", "natural-remedies-inci-stats-data", "stats", "store", Language.getInstance(activityContext).language, resultsNumber.toString(), query)
                        }.buildString()) {}
                    // The String body is read but unused, so true means only that the request and
                    // the body read finished without throwing.
                    response.body<String>()
                    true
                } catch (ex: Exception) {
                    ex.localizedMessage
                    false
                }
            }
        }

    }

}
