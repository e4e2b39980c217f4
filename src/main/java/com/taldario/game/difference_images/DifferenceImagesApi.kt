/*
 * Fetches the difference-images level data from a fixed HTTP endpoint and decodes it. getData
 * builds a GET request on the Ktor client from AppCommon, runs it on the IO dispatcher and returns
 * the parsed body, or null on any failure.
 */
package com.taldario.game.difference_images

import android.content.Context
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class DifferenceImagesApi{
    companion object Shared{
        /**
         * Must be called from a coroutine; withContext moves the network work off the caller's
         * thread.
         */
        suspend fun getData(context: Context): DifferenceImagesStruct? = withContext(Dispatchers.IO){
            try {
                val client: HttpClient = AppCommon.Shared.get(context = context)     // Recupera Ktor client
                val builder = HttpRequestBuilder()
                builder.url(urlString = "https://api-cdn.games-host.example/serverless_endpoint_http/mind-games/images-differences/get-levels")
                builder.method = HttpMethod.Get
                val jsonArrayResponse: HttpStatement = HttpStatement(builder, client)
                val jsonArrayVars : HttpResponse = jsonArrayResponse.execute()
                // body() decodes into DifferenceImagesStruct; a malformed or mismatched payload
                // throws here.
                val jsonArray: DifferenceImagesStruct = jsonArrayVars.call.body()
                jsonArray.toString()          // Verificar
                return@withContext jsonArray

            } catch (e: Exception) {
                // Handle the exception
                e.localizedMessage
                // Network and decoding errors both end as null, so callers must treat null as a
                // failed load.
                return@withContext null
            }
        }
    }
}
