/*
 * Uploads the user's water configuration to a per-user endpoint as a JSON POST body and logs the
 * server's reply as text.
 */
package com.taldario.water.api

import android.content.Context
import android.util.Log

import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.Utility
import com.taldario.water.structs.DataStructConfiguration

import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

@Throws(Exception::class)
suspend fun putConfiguration(userConfig: DataStructConfiguration, context: Context) {
    // Failures are logged and rethrown, so the caller (WaterWorker) can retry the upload.
    try {
        val client = AppCommon.get(context)
        val response = client.post(
            urlString = "https://cdn.example/api/cdn-honey/natural-remedies-water/${Utility.getUserId(context)}/put-configuration"
        ) {
            // Declares the body as JSON so that the client serializes userConfig in that format
            // before sending it.
            contentType(ContentType.Application.Json)
            setBody(userConfig)
        }
        // The reply is read as a plain string only for the debug log, and its content is never
        // checked.
        val responseBody: String = response.body()
        Log.d(WaterApi.TAG, "http out $responseBody")
    } catch (e: Exception){
        Log.d(WaterApi.TAG, "http err ${e.localizedMessage}")
        throw e
    }
}
