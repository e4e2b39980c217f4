/*
 * Posts a water amount, wrapped in DataStructPutWater, as JSON to a per-user endpoint on the IO
 * dispatcher and logs the response body. Both the success and the failure branch end in Log.d,
 * whose Int is the return value.
 */
package com.taldario.water.api

import android.content.Context
import android.util.Log

import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.Utility
import com.taldario.water.structs.DataStructPutWater

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WaterApi.Shared.putWater(water: String, context: Context): Int = withContext(Dispatchers.IO) {
    val TAG = WaterApi.TAG

    try {
        val data = DataStructPutWater(water)

        // The user id sits between the base path and the action segment.
        val url = "https://cdn-honey.example/api/cdn-honey/natural-remedies-water/" + Utility.getUserId(context) + "/put-water-as-number"

        val response: HttpResponse = AppCommon.get(context)
            .post(url) {
                contentType(ContentType.Application.Json)
                setBody(data)
            }
        val out: String = response.body()
        Log.d(TAG, "http out $out")
    } catch (e: Exception) {
        Log.d(TAG, "http err ${e.localizedMessage}")
    }
}
