/*
 * Fetches the memory-images level data on the IO dispatcher and decodes the response body into
 * MemoryImagesStruct. Any exception thrown by the request or by decoding makes the call return
 * null.
 */
package com.taldario.game.memory_images

import android.content.Context
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class MemoryImagesApi {
    companion object Shared {
        suspend fun getData(context: Context): MemoryImagesStruct? {
            return withContext(Dispatchers.IO) {
                try {
                    // The client is fetched anew from AppCommon on each call, so how the body is
                    // decoded depends on that client's setup.
                    val client = AppCommon.Shared.get(context)

                    client.get("https://api-cdn.example/serverless_endpoint_http/mind-games/memory-images/get-levels").body<MemoryImagesStruct>()
                } catch (e: Exception) {
                    // A null result is the only failure signal the caller gets; the exception
                    // itself is dropped.
                    null
                }
            }
        }
    }
}
