/*
 * Fetches the all-tools data for the device's current language with the shared HTTP client and
 * decodes the JSON body into AllToolsViewDataContainerStruct. Any exception during the request or
 * decoding turns into null, which the caller shows as the retry view.
 */
package com.taldario.natural_remedies

import android.content.Context
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AllToolsViewDataCore {
    companion object Shared {
        suspend fun getData(context: Context): AllToolsViewDataContainerStruct? {
            // Runs the network work on the IO dispatcher, so a caller can invoke it from a
            // main-thread effect.
            return withContext(Dispatchers.IO) {
                try {
                    // Get language
                    val language_code = Language.getInstance(context).getLanguage()
                    val urlString =
                        "https://api-cdn-query.example/api/natural-remedies/all-tools/${language_code}"

                    val client = AppCommon.get(context)

                    // Make API call
                    val response: HttpResponse = client.get {
                        url(urlString)
                    }
                    // Decoding into the struct throws if a required field such as language is
                    // missing, and that exception is caught below.
                    val responseBody: AllToolsViewDataContainerStruct = response.body()

                    responseBody.toString()
                    return@withContext responseBody
                } catch (e: Exception) {
                    e.localizedMessage
                    return@withContext null
                }
            }
        }

    }
}
