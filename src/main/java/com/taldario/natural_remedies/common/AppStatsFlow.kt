/*
 * Keeps a rolling log of app events in a preferences DataStore and tries to upload it. log stamps
 * each event, appends it after the most recent stored entries and posts the JSON batch. Success
 * clears the stored log; failure saves the batch and schedules a unique worker that needs a
 * network connection. getLog and storeLog read and write the single string key that holds the
 * batch.
 */
package com.taldario.natural_remedies.common

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.taldario.natural_remedies.Language
import com.taldario.workers.AppStatsFlowWorker
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The property delegate keeps one DataStore instance for this name, so every caller shares the
 * same stored log.
 */
val Context.dataStoreAppStatsFlow: DataStore<Preferences> by preferencesDataStore(name = "app-stats-flow")

/**
 * Holds the whole pending batch as one JSON array string of string maps; an empty string means
 * nothing is pending.
 */
val APP_STATS_FLOW_LOG = stringPreferencesKey("log")

/**
 * Returns the last i items, or the list itself when i exceeds the size; for size 5 and i 3 it
 * gives subList(2, 5), the items at indexes 2 to 4.
 */
fun <T> List<T>.getLastXItems(i: Int): List<T> {
    return if (i > size)
        this
    else
        subList(size - i, size)
}

class AppStatsFlow {

    companion object Shared  {

        val TAG = "AppStatsFlow"
        /**
         * Lenient Json that ignores unknown keys, used both to decode the stored batch and to
         * encode the new one.
         */
        val jsonDec = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
        /**
         * Cap on older entries kept before the new one is appended, so a batch holds at most 101
         * entries.
         */
        val logLinesLimit: Int = 100

        /**
         * Read errors become empty preferences and a missing key becomes an empty string, so
         * callers get "" rather than an exception.
         */
        fun getLog(context: Context): Flow<String> {
            return context.dataStoreAppStatsFlow.data
                .catch {
                    // Fall back to empty preferences when the data store cannot be read
                    emit(emptyPreferences())
                }
                .map { preferences ->
                    (preferences[APP_STATS_FLOW_LOG] ?: "")
                }
        }

        /**
         * Overwrites the stored batch; passing an empty string clears it.
         */
        suspend fun storeLog(context: Context,data: String) {
            context.dataStoreAppStatsFlow.edit { preferences ->
                preferences[APP_STATS_FLOW_LOG] = data
            }
        }

        /**
         * Returns true only when the post succeeds; every other path returns false.
         */
        suspend fun log(context: Context, type: String, storeData: MutableMap<String, String>) : Boolean {
            return withContext(Dispatchers.IO) {
                AppLog("$TAG [log]")
                try  {

                    // These writes change the caller's map, so the caller sees the added fields
                    // afterwards.
                    storeData["eventtime"] = Date().time.toString()
                    storeData["userid"] = Utility.getUserId(context)
                    storeData["type"] = type
                    storeData["os"] = "android"
                    storeData["version"] = "521"

                    var storedLogs = listOf(storeData)
                    // Takes only the current snapshot of the stored log instead of collecting the
                    // flow.
                    val storedLogFlow = getLog(context).firstOrNull()
                    storedLogFlow?.let { storedLog ->
                        try {
                            AppLog("$TAG [log] storedLog")
                            if (storedLog.isNotEmpty()) {
                                val storedLogDecoded =
                                    jsonDec.decodeFromString<MutableList<MutableMap<String, String>>>(
                                        storedLog
                                    )
                                if (storedLogDecoded.isNotEmpty()) {
                                    // Older entries go first and the new one last; with 150 stored
                                    // entries, entries 51 to 150 are kept and the new one makes
                                    // 101.
                                    storedLogs = storedLogDecoded.getLastXItems(logLinesLimit) + storedLogs
                                }
                            }
                        } catch (e: Exception) {
                            // An unreadable stored batch is only logged, so the upload carries
                            // just the new entry and the old batch is overwritten later.
                            Log.d(TAG,"err "+e.localizedMessage)
                        }
                    }

                    AppLog("$TAG [log] before to encode ${storedLogs.size}")

                    val json = jsonDec.encodeToString<List<MutableMap<String, String>>>(
                        storedLogs
                    )

                    try {
                        val url ="https://api-cdn-query.example/put-app-log-flow/natural-remedies"+"-"+Language.getInstance(context).getLanguage()
                        val client = AppCommon.get(context)
                        client.post(url) {
                            contentType(ContentType.Application.Json)
                            setBody<String>(json)
                        }.body<String>()
                        // Clearing after a successful post keeps the same entries from being sent
                        // again on the next call.
                        storeLog(context, "")
                        AppLog("$TAG [log] result14")
                        return@withContext true

                    } catch(e: Exception){
                        AppLog("$TAG [log] result error ${e.localizedMessage}")
                        // Saving the merged batch means the next log call decodes and merges it
                        // again, so the event is not lost.
                        storeLog(context, json)
                    }

                    // Sending failed: retry through a worker once the network is available
                    AppLog("$TAG [log] result")
                    val workInfoConstraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                    val workRequest =
                        OneTimeWorkRequestBuilder<AppStatsFlowWorker>()
                            .addTag("AppStatsFlowWorker")
                            .setConstraints(workInfoConstraints)
                            .setInitialDelay(1, TimeUnit.SECONDS)
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                            .build()

                    val workManager = WorkManager.getInstance(context)
                    // REPLACE cancels any pending work under this name and queues this request, so
                    // at most one retry waits; the retry backs off exponentially from one minute.
                    workManager.beginUniqueWork(
                        "AppStatsFlowWorker",
                        ExistingWorkPolicy.REPLACE, workRequest
                    ).enqueue()

                    return@withContext false

                } catch (e: Exception) {
                    // Errors outside the upload, such as from the DataStore or the scheduling, end
                    // here and return false, and may leave no retry queued.
                    AppLog("$TAG [log] error ${e.localizedMessage}")
                    return@withContext false
                }

            }
        }

    }

}
