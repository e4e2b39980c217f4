/*
 * Fetches remedy detail and lookup records over HTTPS through the shared Ktor client, always
 * switching to the IO dispatcher. getDetail packs its request options into JSON, Base64-encodes it
 * and sends it as a URL path segment next to paramStruct.l and an identifier chosen by store type.
 * lookupDetail instead builds its path from the context's language and a rif. Both decode the body
 * into a struct and turn any exception, including a null body, into a null result, so callers only
 * need a coroutine scope.
 */
package com.taldario.natural_remedies.detail

import android.content.Context
import android.util.Base64
import com.taldario.appstart.NetworkManager
import com.taldario.natural_remedies.Language
import com.taldario.structs.DetaiListStruct
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class DetailApi {
    companion object Shared {
        private val TAG = "DetailApi"

        fun getTAG(): String {
            return TAG
        }

        /**
         * usaUnit acts as a flag: only the value 1 changes the request.
         */
        suspend fun getDetail(paramStruct: DetaiListStruct, latestStore: String, usaUnit: Int, testDomain: String?) : DetailContainerStruct? {
            return withContext(Dispatchers.IO) {
                try {
                    val rif: String
                    val params : MutableMap<String,JsonElement> = mutableMapOf<String,JsonElement>()
                    params["detailType"] = JsonPrimitive(paramStruct.type)
                    params["type"] = JsonPrimitive(latestStore)
                    // The modules value is a fixed pipe-separated string sent unchanged on every
                    // call.
                    params["modules"] = JsonPrimitive("extraSpace|citation|native")
                    // Any value other than 1, such as 0 or 2, leaves the key out entirely instead
                    // of sending a false value.
                    if (usaUnit == 1) {
                        params["usaUnit"] = JsonPrimitive("ok")
                    }
                    // Keys keep insertion order, e.g. type "x", store "calendar", usaUnit 0 gives
                    // {"detailType":"x","type":"calendar","modules":"extraSpace|citation|native"}.
                    val paramDataString = JsonObject(params.toMap()).toString()
                    val paramData = paramDataString.toByteArray()
                    // NO_WRAP keeps the encoded text free of line breaks so it can sit inside one
                    // path segment.
                    val paramDataBase64 = Base64.encode(paramData, Base64.NO_WRAP)
                    val paramsBase64String = String(paramDataBase64)

                    // Only "calendar" and "consigli" take the token; every other store value, even
                    // an empty one, uses rif.
                    if (latestStore == "calendar") {
                        rif = paramStruct.token
                    } else if (latestStore == "consigli") {
                        rif = paramStruct.token
                    } else {
                        rif = paramStruct.rif
                    }

                    val urlStr = URLBuilder(
                        protocol = URLProtocol.HTTPS, // default protocol
                        host ="cdn-natural-remedies.zefiroapp.com"
                    ).apply {
                        // The resulting path is cdn-post/get/<encoded params>/<l>/<identifier>.
                        appendPathSegments("cdn-post", "get", paramsBase64String, paramStruct.l, rif)
                    }.buildString()

                    TAG.logme(urlStr)
                    // A null body is rethrown so the catch below logs it and returns null.
                    val response = NetworkManager.Shared.ktorClient.request(urlStr) {
                        method = HttpMethod.Get
                    }.body<DetailContainerStruct?>() ?: throw Exception("Null body response")
                    TAG.logme(response.toString())
                    response
                } catch (e: Exception) {
                    TAG.logme(e.localizedMessage)
                    null
                }
            }
        }

        suspend fun lookupDetail(context: Context, rif: String) : LookupDetailStruct? {
            return withContext(Dispatchers.IO) {
                try {
                    val urlStr = URLBuilder(
                        protocol = URLProtocol.HTTPS, // default protocol
                        host = "cdn-in-memory-data-go-cloud.zefiroapp.com"
                    ).apply {
                        // The language segment comes from the Language instance for the given
                        // context.
                        appendPathSegments("in-memory-data", "rimedi", "lookup", Language.getInstance(context).language, rif)
                    }.buildString()

                    TAG.logme(urlStr)
                    val response = NetworkManager.Shared.ktorClient.request(urlStr) {
                        method = HttpMethod.Get
                    }.body<LookupDetailStruct?>() ?: throw Exception("Null body response")
                    TAG.logme(response.toString())
                    response
                } catch (e: Exception) {
                    null
                }
            }
        }
    }
}
