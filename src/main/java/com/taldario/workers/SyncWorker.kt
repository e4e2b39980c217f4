/*
 * Registers a Firebase messaging token with a remote endpoint as a background WorkManager job.
 * doWork calls storeToken on the IO dispatcher. storeToken takes the token from input data or
 * fetches it from FirebaseMessaging, builds a map of app, language, first-run time, push flags and
 * an optional user id, and posts it as JSON through the shared Ktor client. After a successful
 * post it also hands the token to WaterApi. Any exception turns into false, which doWork maps to a
 * retry until the attempt count passes the limit.
 */
package com.taldario.workers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.messaging.FirebaseMessaging
import com.taldario.appstart.NetworkManager
import com.taldario.natural_remedies.Language
import com.taldario.water.api.WaterApi
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.tasks.await

class SyncWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    private val TAG: String = "SyncWorker"
    private val server = "https://api-cdn.example/push-notification/token/set"
    private val appId = "rimedi_naturali"
    /**
     * The check against this is strict greater-than, so the zero-based attempt count 11 is the
     * first that gives a failure.
     */
    private var maxRunAttemptCount = 10
    var currentToken : String? = null
    /**
     * @params getRunAttemptCount: attempt count counter
     */
    private var getRunAttemptCount = 0

    init {
        // This input key is optional; when it is absent, storeToken fetches the token itself.
        currentToken = inputData.getString("refreshedToken")
        getRunAttemptCount = params.runAttemptCount
    }

    override suspend fun doWork(): Result {
        var result = storeToken()

        if(!result) {
            // For example, runAttemptCount 10 still retries, while 11 fails permanently.
            if(getRunAttemptCount > maxRunAttemptCount) {
                return Result.failure()
            }

            return Result.retry()
        }
        return Result.success()
    }

    private suspend fun storeToken(): Boolean = withContext(Dispatchers.IO) {
        try {
            if (currentToken == null) {
                // This yields null if the token has not arrived after 20 seconds, so storeToken
                // returns false and a retry is scheduled.
                currentToken = withTimeoutOrNull(20_000) {
                    FirebaseMessaging.getInstance().token.await()
                }
            }
            val tokenToSend = currentToken ?: return@withContext false

            val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            // The first-run timestamp is written once and reused on later runs, so every request
            // sends the same value.
            var time_from = sharedPref?.getString("@time_from", "") ?: ""
            if (time_from == "") {
                time_from = System.currentTimeMillis().toString()
                sharedPref.edit {
                    putString("@time_from", time_from)
                }
            }

            var pushStatus = "no"
            // A missing key reads as 0, so pushStatus is "ok" unless a nonzero value was stored.
            if (sharedPref.getInt("push_notification", 0) == 0)
            pushStatus = "ok"

            var params = mutableMapOf<String, String>()
            params["app"] = appId
            params["os"] = "android"
            params["language"] = Language.getInstance(applicationContext).language
            params["appVersion"] = "521"
            params["token"] = tokenToSend
            params["time_from"] = time_from
            params["pushStatus"] = pushStatus

            val pushPermission = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            )
            if (pushPermission == PackageManager.PERMISSION_GRANTED) {
                params["pushPermission"] = "granted"
            } else {
                params["pushPermission"] = "not_granted"
            }
            val user_id = sharedPref.getString("@userId", "")
            // userId is sent only when a non-empty id is stored.
            if ((user_id != null) && (user_id != "")) {
                params["userId"] = user_id
            }

            val response = NetworkManager.Shared.ktorClient
                .post(server) {
                    contentType(ContentType.Application.Json)
                    setBody(params)
                }

            // The body is read and discarded; an exception from post or from reading makes
            // storeToken return false.
            response.body<String>()

            // Let's store the last refreshed user token ID...
            try {
                // A failure here is ignored, so the completed registration still counts as
                // success.
                WaterApi.Shared.putToken(applicationContext, tokenToSend)
            } catch (_: Exception) {}

            true
        } catch (e: Exception) {
            // Any exception from the fetch, the preferences or the request lands here, so doWork
            // retries.
            false
        }
    }

}
