/*
 * Fetches the current user's water statistics over HTTP and decodes the JSON body into a map of
 * stats blocks keyed by string.
 */
package com.taldario.water.api

import android.content.Context

import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.Utility
import com.taldario.water.structs.WaterStructStatsBlock

import io.ktor.client.call.body
import io.ktor.client.request.get

@Throws(Exception::class)
suspend fun getStats(context: Context) : Map<String, WaterStructStatsBlock>? {
    return try {
        val client = AppCommon.get(context)
        val response = client.get(
            urlString = "https://cdn.example/api/cdn-honey/natural-remedies-water/${Utility.getUserId(context)}/get-stats"
        )
        val responseBody = response.body<Map<String, WaterStructStatsBlock>>()
        responseBody
    } catch (e : Exception){
        // Any exception from the request or from decoding is swallowed here, so null is the only
        // failure signal callers get.
        null
    }
}
