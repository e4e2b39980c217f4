/*
 * Uploads a locally stored activity log as a background job. It reads the first value from the
 * stored log and decodes it as a JSON list of string maps. It POSTs that list as JSON to an
 * endpoint chosen by the current language, then clears the stored log by writing an empty string.
 * The work always reports success, so a failed upload leaves the log in place for a later run.
 */
package com.taldario.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.natural_remedies.common.AppStatsFlow
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class AppStatsFlowWorker(val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    private val TAG = "AppStatsFlowWorker"

    override suspend fun doWork(): Result {
        syncLog()
        return Result.success()
    }

    /*
    Sync log to the server
     */
    private suspend fun syncLog(): Boolean = withContext(Dispatchers.IO) {
        // An empty flow ends the sync at once, with nothing to send.
        val log = AppStatsFlow.Shared.getLog(context).firstOrNull() ?: return@withContext true

        // Create the List of Map Structure
        var structure : List<MutableMap<String, String>>? = null
        try {
            structure = AppStatsFlow.Shared.jsonDec.decodeFromString<List<MutableMap<String, String>>>(log)
        } catch (error: Exception) {
            // A log that does not decode stays stored and is reported as done.
            return@withContext true
        }

        //Send to server
        try {
            val endPoint = "https://api-cdn-query.example/put-app-log-flow/natural-remedies-" + Language.getInstance(context).language
            val client = AppCommon.Shared.get(context)
            val response = client.post(endPoint){
                contentType(ContentType.Application.Json)
                setBody(structure)
            }
            val responseJson : String = response.body()
            // The log is cleared only after the request and body read raise no exception.
            AppStatsFlow.Shared.storeLog(context, "")
        } catch (error: Exception) {
            return@withContext false
        }
        true
    }
}
