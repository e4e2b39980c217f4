/*
 * Fetches the number-finder level set from a fixed HTTP endpoint on the IO dispatcher and decodes
 * the response body into NumberFinderStruct. Any exception thrown by the request or the decoding
 * is caught, and the call then returns null, which the screen treats as a failed load.
 */
package com.taldario.game.number_finder

import android.content.Context
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class NumberFinderApi () {

    //Companion object
    companion object Shared {
        suspend fun getData(context: Context): NumberFinderStruct? {
            return withContext(Dispatchers.IO){
                try {
                    //create the client
                    val client = AppCommon.get(context)
                    val call = client.request("https://api-cdn.app-backend.example/serverless_endpoint_http/mind-games/number-finder/get-levels") {
                        this.method = HttpMethod.Get
                    }
                    // The labelled return leaves the withContext block with the decoded value, so
                    // the null at the end is reached only after the catch has run.
                    return@withContext call.body<NumberFinderStruct>()
                }
                catch(e: Exception){
                    e.localizedMessage
                }
                return@withContext null
            }
        }
    }
}
