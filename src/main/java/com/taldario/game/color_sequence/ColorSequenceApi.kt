/*
 * Fetches the color-sequence levels from a fixed endpoint with the app's shared HTTP client,
 * decoding the body into ColorSequenceStruct. Any exception during request or decoding yields
 * null.
 */
package com.taldario.game.color_sequence

import com.taldario.natural_remedies.SubApp
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class ColorSequenceApi {
    companion object Shared {
        /**
         * Runs on the IO dispatcher, so callers can use it from the main thread inside a
         * coroutine.
         */
        suspend fun getData(app: SubApp): ColorSequenceStruct? = withContext(Dispatchers.IO) {
            try {
                return@withContext AppCommon.get(app)
                    .get("https://api-cdn.games-app.example/serverless_endpoint_http/mind-games/color-sequence/get-levels")
                    .body<ColorSequenceStruct>()
            } catch (e: Exception) {
                e.localizedMessage
                return@withContext null
            }
        }
    }
}
