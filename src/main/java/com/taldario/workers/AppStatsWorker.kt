/*
 * Sends one usage ping per day as a background job. storeStats compares the date last saved in
 * default shared preferences with today's date. When they differ, it POSTs the OS and the current
 * language as form fields. On a successful response it saves today's date, so later runs that day
 * skip the request. doWork turns a thrown exception into a retry, and into a failure once the
 * attempt count passes the limit.
 */
package com.taldario.workers

import android.content.Context
import android.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.taldario.appstart.NetworkManager
import com.taldario.natural_remedies.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppStatsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    private val TAG = "AppStatsWorker"
    private var maxRunAttemptCount : Int = 3
    private var getRunAttemptCount : Int = params.runAttemptCount

    override suspend fun doWork(): Result {
        val status = storeStats()
        if (!status) {
            // runAttemptCount starts at 0, so counts 0 to 3 retry and the fifth run, with count 4,
            // fails.
            if (getRunAttemptCount > maxRunAttemptCount) {
                return Result.failure()
            } else {
                return Result.retry()
            }
        } else {
            return Result.success()
        }
    }

    /*
    Stores the stats once a day: POSTs the form fields "os" and "language" to the stats endpoint
     */
    private suspend fun storeStats() : Boolean = withContext(Dispatchers.IO) {

        try {

            //Get the default SharedPreferences
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            // A missing key gives an empty string, which never equals a formatted date, so the
            // first run always sends.
            val currentStatsDate = sharedPrefs.getString("stats_date","") ?: ""

            //Get Current Date
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
            val currentDate = dateFormatter.format(Date())


            // A response that is not successful still returns true, but the date stays unsaved, so
            // the next scheduled run sends again.
            if (currentStatsDate.trim() != currentDate) {
                //begin stats storing
                val body = FormBody.Builder()
                    .add("os", "android")
                    .add("language", Language.getInstance(applicationContext).language) //Get the current language
                    .build()
                val request = Request.Builder()
                    .url("https://cdn-natural-remedies.example/stats-storer-proxy/store")
                    .post(body)
                    .build()
                val response = NetworkManager.Shared.getClient().newCall(request).execute()
                if (response.isSuccessful) {
                    val edit = sharedPrefs.edit()
                    edit.putString("stats_date",currentDate)
                    edit.apply()
                }
                // The response is closed whether or not it succeeded; if execute throws, the catch
                // below returns false instead.
                response.close()

            }
            return@withContext true
        } catch (error: Exception) {
            return@withContext false
        }
    }

}
