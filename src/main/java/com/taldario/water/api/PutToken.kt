/*
 * Posts a push token to a per-user endpoint on the IO dispatcher, gated by the stored
 * configuration. It reads only the first emitted configuration and returns null when none exists.
 * It returns Unit when notifications are blank or "disabled", and also after a completed post. Any
 * exception is logged, and the Int from Log.d becomes the result.
 */
package com.taldario.water.api

import android.content.Context
import android.util.Log

import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.Utility

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

// Sends the push token only when notifications are enabled in the stored configuration.
suspend fun WaterApi.Shared.putToken(context: Context, token: String): Any? = withContext(Dispatchers.IO) {
    try {
        val configuration = getConfiguration(context).firstOrNull()
        configuration ?: return@withContext null
        // Blank and "disabled" both count as off, so no request is made.
        if (configuration.notification == "" || configuration.notification == "disabled") return@withContext Unit

        val data = mapOf(
            "token" to token,
        )

        val response: HttpResponse =
            AppCommon.get(context).post("https://cdn-honey.example/api/cdn-honey/natural-remedies-water/${Utility.getUserId(context)}/put-token") {
                contentType(ContentType.Application.Json)
                setBody(data)
            }
        val out: String = response.body()
        Unit
    } catch (e: Exception) {
        Log.d(WaterApi.TAG, "http err ${e.localizedMessage}")
    }
}
