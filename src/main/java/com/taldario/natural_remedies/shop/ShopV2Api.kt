/*
 * Fetches shop content over HTTP with the client from AppCommon.get(context) and decodes the JSON
 * bodies into ShopV2 types. Each function switches to Dispatchers.IO, builds a URL, sends a GET
 * and deserializes the response. Any exception thrown by the request or the decoding makes the
 * function return null, so callers never see the error itself. The list and detail calls put the
 * language from Language.getInstance(context) into the path, while the sample detail call uses a
 * fixed path.
 */
package com.taldario.natural_remedies.shop

import android.content.Context
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShopV2Api {
    companion object Shared{
        // Loads a fixed sample detail document from a local server
        suspend fun getDetailV4(context: Context): ShopV2StructDetailTextContainer? = withContext(Dispatchers.IO){
            try {
                val response: HttpResponse = AppCommon.get(context).get {
                    // The host comes from the system property shop.sample.host, with
                    // static.example as the default, and this call uses plain http while the other
                    // two use https.
                    url("http://${System.getProperty("shop.sample.host", "static.example")}/localized_data_content/localized/natural_remedies/forcedCountry/4/it/shop-detail-v4/maschera_capelli.json")
                    method = HttpMethod.Get
                }
                response.body<ShopV2StructDetailTextContainer>()
            }catch (exception: Exception){
                exception.localizedMessage
                // Returning null here makes a failure look the same as having no data.
                null
            }
        }

        suspend fun getList(context: Context): List<ShopV2Struct>?{
            return withContext(Dispatchers.IO) {
                try {
                    val url = URLBuilder(
                        protocol = URLProtocol.HTTPS,
                        host = "static.example"
                    ).apply {
                        appendPathSegments("localized_data_content", "localized", "natural_remedies","live","2",Language.getInstance(context).language,"shop-list","get.json", encodeSlash = false)
                    }.buildString()
                    val response: HttpResponse = AppCommon.get(context).get {
                        url(url)
                        method = HttpMethod.Get
                    }
                    // An empty JSON array gives an empty list, which callers can tell apart from
                    // the null returned on failure.
                    response.body<List<ShopV2Struct>>()
                } catch (exception: Exception) {
                    exception.localizedMessage
                    null
                }
            }
        }

        suspend fun getDetail(context: Context, value: String): ShopV2Struct? {
            return withContext(Dispatchers.IO) {
                try {
                    val url = URLBuilder(
                        protocol = URLProtocol.HTTPS,
                        host = "static.example"
                    ).apply {
                        // The value becomes the last segment with ".json" added, so
                        // "maschera_capelli" requests .../shop-detail-v3/maschera_capelli.json,
                        // and a slash in the value adds path levels.
                        appendPathSegments("localized_data_content", "localized", "natural_remedies","live","2",Language.getInstance(context).language,"shop-detail-v3", "${value}.json", encodeSlash = false)
                    }.buildString()
                    val response: HttpResponse = AppCommon.get(context).get {
                        url(url)
                        method = HttpMethod.Get
                    }
                    response.body<ShopV2Struct>()
                } catch (exception: Exception) {
                    exception.localizedMessage
                    null
                }
            }
        }
    }
}
