/*
 * Fetches mandala data, example names, example layouts and localized help text over HTTP, and
 * posts a mandala session to a sender service. Each companion function is a suspend call that
 * switches to Dispatchers.IO, gets the shared client from AppCommon, makes one request and decodes
 * the response body into the expected type. Any exception thrown while requesting or decoding is
 * caught, and the function returns null, so callers must treat null as failure. The functions
 * share no state beyond the client and can be called in any order.
 */
package com.taldario.mandala

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.taldario.game.words_finder.PopupInfoTextContainer
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MandalaApi {

    companion object Shared {

        /**
         * Decodes the whole response from the fixed CDN address as a MandalaDataStruct.
         */
        suspend fun getData(context: Context) : MandalaDataStruct? {
            return withContext(Dispatchers.IO) {
                try {

                    val client = AppCommon.Shared.get(context = context)

                    val response = client.get {
                        url("https://cdn.mandala-app.example/natural-remedies/mandala/mandala.json")
                    }

                    response.body<MandalaDataStruct>()
                }
                catch (e: Exception){
                    null
                }

            }
        }

        /**
         * The example argument becomes the JSON file name in the request path, so "rose" requests
         * rose.json.
         */
        suspend fun getExampleData(example:String, context: Context) : Pair<List<MandalaStructLayer>,Float>? {
            return withContext(Dispatchers.IO) {
                try {

                    val client = AppCommon.Shared.get(context = context)

                    val response = client.get {
                        url("https://api.mandala-app.example/app-db/data/natural-remedies-mandala/$example.json")
                    }

                    val data = response.body<MandataSessionStruct>()

                    // Each plain layer field is wrapped in its own mutableStateOf so Compose can
                    // observe and change fields separately; a layer with rotation 45 and enabled
                    // true yields rotation.value 45 and enabled.value true, while zoom is passed
                    // through as the Float.
                    Pair<List<MandalaStructLayer>,Float>(data.layers.map { item -> MandalaStructLayer(enabled = mutableStateOf(item.enabled),image = mutableStateOf(item.image), rotation = mutableStateOf(item.rotation), size = mutableStateOf(item.size), itemsNumber = mutableStateOf(item.itemsNumber), itemsSize = mutableStateOf(item.itemsSize), itemRotation = mutableStateOf(item.itemRotation)) }, data.zoom)
                }
                catch (e: Exception){
                    null
                }

            }
        }

        /**
         * Expects the body to be a JSON array of strings.
         */
        suspend fun getExamples(context: Context) : List<String>?{
            return withContext(Dispatchers.IO){
                try {

                    val client = AppCommon.Shared.get(context = context)

                    val response = client.get {
                        url("https://cdn.mandala-app.example/v8/s3-data/app-database/app-db/data/natural-remedies-mandala-examples/mandala-examples.json")
                    }

                    response.body<List<String>>()
                }
                catch (e: Exception){
                    null
                }
            }
        }

        suspend fun getHelp(context: Context) : PopupInfoTextContainer?{
            return withContext(Dispatchers.IO){
                try {
                    val url = URLBuilder(protocol = URLProtocol.HTTPS, host = "cdn.mandala-app.example")

                    url.appendPathSegments("natural-remedies", "mandala", "help", "${Language.getInstance(context).language}.json")

                    val client = AppCommon.Shared.get(context = context)

                    val response = client.get {
                        url(url.buildString())
                    }

                    response.body<PopupInfoTextContainer>()
                }
                catch (e: Exception){
                    null
                }
            }
        }

        /**
         * Sends the session as the request body, even when data is null, and decodes the reply as
         * a MandalaImageResponse.
         */
        suspend fun webStore(data: MandataSessionStruct?, context: Context) : MandalaImageResponse?{
            return withContext(Dispatchers.IO){
                try {

                    val client = AppCommon.Shared.get(context = context)

                    val response = client.post {

                        url("https://mandala-sender.example/send-mandala")
                        // Labels the body as JSON for the client when it serializes the data
                        // passed to setBody.
                        contentType(ContentType.Application.Json)
                        method = HttpMethod.Post

                        setBody(data)
                    }

                    response.body<MandalaImageResponse>()
                }
                catch (e: Exception){
                    null
                }
            }
        }
    }
}
