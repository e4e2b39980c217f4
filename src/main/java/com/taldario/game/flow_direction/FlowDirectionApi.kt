/*
 * Fetches flow-direction levels from a fixed HTTP endpoint with the shared ktor client and decodes
 * them into a FlowDirectionStruct, giving null on failure.
 */
package com.taldario.game.flow_direction

import android.content.Context

import com.taldario.natural_remedies.common.AppCommon

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlowDirectionApi {
    companion object Shared { // Namespace for the shared functions
        // get data with ktor
        suspend fun getData(context: Context): FlowDirectionStruct? = withContext(Dispatchers.IO) {
            try {
                // The request runs on the IO dispatcher, using the client that AppCommon.Shared
                // returns for this context.
                val client = AppCommon.Shared.get(context)
                val statement = client.get {
                    url("https://api-cdn.games-host.example/serverless_endpoint_http/mind-games/flow-direction/get-levels")
                }
                return@withContext statement.body<FlowDirectionStruct>()
            } catch (e: Exception) {
                // Both network errors and decoding errors end here, so callers must handle null.
                null
            }
        }
    }
}
