/*
 * Fetches the tower game's levels and translation table with a single GET request and decodes the
 * JSON body into this same serializable type. getData switches to the IO dispatcher, so it must be
 * called from a coroutine, and it returns null instead of throwing when the request or decoding
 * fails.
 */
package com.taldario.game.spatial_vision_color_tower

import android.content.Context
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

@Serializable
data class SpatialVisionColorTowerStruct(
    val levels: List<SpatialVisionColorTowerStructList> = listOf(),
    val translations: Map<String, Map<String, String>> = mapOf(),
) {
    suspend fun getData(context: Context): SpatialVisionColorTowerStruct? {
        return withContext(Dispatchers.IO) {
            try {
                val client = AppCommon.Shared.get(context)
                val response: HttpResponse = client
                    .get {
                        url("https://api-cdn.example/serverless_endpoint_http/mind-games/spatial-vision-color-tower-v2/get-levels")
                    }

                // bodyNullable decodes the body using the type info for this class; a null body
                // makes the cast throw, and the catch turns that into null.
                response.call.bodyNullable(typeInfo<SpatialVisionColorTowerStruct>()) as SpatialVisionColorTowerStruct
            } catch (e: Exception) {
                // Any request or parsing failure yields null
                return@withContext null
            }
        }
    }
}
