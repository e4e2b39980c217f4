/*
 * Fetches calendar configuration, calendar data and healthy-life news from backend endpoints, and
 * sends device information (push token, daily stats, data-removal requests) back to the server.
 * Every call is a suspend function in the companion object that switches to Dispatchers.IO, so
 * callers can use them from any coroutine. Most fetchers catch every exception and return null, so
 * null means "could not load". Calendar entries are checked against a fixed app version, 521,
 * compared with each entry's minVersions.android. Daily stats rely on a date kept in default
 * shared preferences plus an in-memory flag, and a failed upload is handed to a WorkManager job.
 */
package com.taldario.natural_remedies.common

import android.content.Context
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.taldario.appstart.NetworkManager
import com.taldario.natural_remedies.CalendarListData
import com.taldario.natural_remedies.Language
import com.taldario.water.api.WaterApi
import com.taldario.workers.AppStatsWorker
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.FormBody
import okhttp3.Request

class AppApiCommon {

    companion object Shared {

        var appReady = false

        /**
         * Saves the selected calendar configuration only when this build is new enough for it, and
         * passes null otherwise. For example, a server value of minVersions.android = 530 is above
         * 521, so null is stored. A network or parsing failure also stores null, so the stored
         * value always reflects the latest attempt.
         */
        suspend fun getCalendarCurrentConfiguration(context: Context) {
            withContext(Dispatchers.IO) {
                try {
                    val currentVersion = 521;
                    var result_calendar: CalendarListStruct;

                    var url_calendar = "https://api-cdn.app-backend.example/api/natural-remedies-calendar-selected.json";

                    val client = AppCommon.Shared.get(context);
                    result_calendar = client.get(url_calendar).body<CalendarListStruct>();

                    if (currentVersion >= result_calendar.minVersions.android) {
                        AppApiCommonData.Shared.storeCalendarCurrentConfiguration(context, result_calendar);
                    } else {
                        AppApiCommonData.Shared.storeCalendarCurrentConfiguration(context, null);
                    }
                }
                catch (e: Exception) {
                    AppApiCommonData.Shared.storeCalendarCurrentConfiguration(context, null);
                }
            }
        }

        /**
         * Builds the file name from type and year joined by a hyphen, for example type "x" and
         * year "y" give ".../calendars/x-y.json". Unlike the other calendar calls it applies no
         * version check, and it returns null on any failure.
         */
        suspend fun getCalendarsConfiguration(context: Context, type: String, year: String) : CalendarListStruct? {

            return withContext(Dispatchers.IO) {
                try {

                    var result_calendar: CalendarListStruct;

                    var url_calendar = "https://api-cdn.app-backend.example/api/calendars/" + type + "-" + year + ".json"

                    val client = AppCommon.Shared.get(context);
                    result_calendar = client.get(url_calendar).body<CalendarListStruct>();

                    result_calendar
                } catch (e: Exception) {
                    null
                }
            }

        }


        /**
         * The path holds the current app language, then type, then year, so each language has its
         * own data set. An empty server list comes back as an empty list, and any exception comes
         * back as null.
         */
        suspend fun getCalendarsData(context: Context, type: String, year: String) : List<CalendarListData>? {

            return withContext(Dispatchers.IO) {
                try {

                    var url_calendar = "https://api-cdn.app-backend.example/s1-api/natural-remedies-api/" +
                            "calendars/" + Language.getInstance(context).language + "/" + type + "/" + year;

                    val client = AppCommon.Shared.get(context);
                    val array = client.get(url_calendar).body<List<CalendarListData>>();

                    array

                } catch (e: Exception) {
                    null
                }
            }

        }

        /**
         * Keeps only entries whose minVersions.android is at most 521. For example, entries with
         * 500, 521 and 600 give a list of the first two. If every entry is filtered out, the
         * result is an empty list, not null.
         */
        suspend fun  getCalendarsList(context: Context) : List<CalendarListStruct>? {

            return withContext(Dispatchers.IO) {
                try {

                    val currentVersion = 521;

                    val url_calendar = "https://api-cdn.app-backend.example/api/natural-remedies-calendar.json"

                    val client = AppCommon.Shared.get(context);
                    val array = client.get(url_calendar).body<List<CalendarListStruct>>();

                    val _results = mutableListOf<CalendarListStruct>()
                    // Items are checked in server order, and the kept items stay in that order.
                    array.forEach { item ->
                        if (currentVersion >= item.minVersions.android) {
                            _results.add(item)
                        }
                    }

                    _results;

                } catch (e: Exception) {
                    null
                }
            }
        }

        /**
         * Tries the network first and falls back to the cached copy stored under the key
         * "healthyLifeNews". It returns null only when both sources fail or the cache is missing
         * or empty.
         */
        suspend fun getVitaSanaData(context: Context) : List<HomeNews>? {
            return withContext(Dispatchers.IO) {
                try {

                    var url =
                        "https://api-cdn.app-backend.example/s1-api/natural-remedies-api/" + "news/healthy_life/" +
                                Language.getInstance(context).getLanguage()

                    // Create an instance of http client to get web page from server
                    val client = AppCommon.Shared.get(context);
                    // Returning here skips the offline fallback. The empty catch below lets a
                    // failed request fall through to it.
                    return@withContext client.get(url).body<List<HomeNews>>();
                }
                catch (e: Exception) {
                }

                // Fall back to the offline copy when the request fails
                try {
                    val offlinedData = DataSync.offline_data(context,"healthyLifeNews","")

                    offlinedData?.let {
                        // The length check stops an empty cached string from reaching the JSON
                        // decoder. A cached string that is present but malformed throws, is
                        // caught, and ends in null.
                        if (it.count() > 0) {
                            return@withContext Json.decodeFromString<List<HomeNews>>(it);
                        }
                    }
                } catch (e: Exception) {
                }

                return@withContext null;
            }
        }

        /**
         * Registers the push token with the backend and reports true only if the POST and body
         * read finished without an exception. The server reply itself is not inspected.
         */
        suspend fun StoreToken(context: Context, tokenToStore: String) : Boolean {
            return withContext(Dispatchers.IO) {
                try {

                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

                    // "@time_from" is written only once, on the first call, so every later
                    // registration sends that same first timestamp in milliseconds.
                    var timeFrom = sharedPreferences.getString("@time_from", "") ?: ""
                    if (timeFrom == "") {
                        timeFrom = System.currentTimeMillis().toString()

                        val editor = sharedPreferences.edit()
                        editor.putString("@time_from", timeFrom)
                        editor.apply()
                    }

                    var json_data = mutableMapOf<String, String>()

                    json_data["app"] = "rimedi_naturali"
                    json_data["os"] = "android"
                    json_data["language"] = Language.getInstance(context).getLanguage()
                    json_data["appVersion"] = "521"
                    json_data["token"] = tokenToStore
                    json_data["time_from"] = timeFrom

                    // The mapping is inverted compared with the number: the default or stored
                    // value 0 sends "ok", and any other value sends "no".
                    if (sharedPreferences.getInt("push_notification", 0) == 0) {
                        json_data["pushStatus"] = "ok"
                    } else {
                        json_data["pushStatus"] = "no"
                    }

                    if (
                        ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        json_data["pushPermission"] = "granted"
                    } else {
                        json_data["pushPermission"] = "not_granted"
                    }

                    // userId is added only when a non-empty value is stored, so the key is missing
                    // from the payload for users without one.
                    val userId = sharedPreferences.getString("@userId", "")
                    if (userId != null && userId != "") {
                        json_data["userId"] = userId
                    }



                    val url = "https://api-cdn.app-backend.example/push-notification/token/set";
                    val client = NetworkManager.Shared.ktorClient;
                    var response = client.post(url) {
                        contentType(ContentType.Application.Json)
                        setBody(json_data)
                    }.body<String>()

                    // An error from this second registration is swallowed, so it never changes the
                    // true result returned below.
                    try {
                        WaterApi.putToken(context, tokenToStore);
                    } catch (e: Exception) { }

                    return@withContext true

                }
                catch (e: Exception) {
                    return@withContext false
                }
            }
        }

        /**
         * Sends the once-a-day stats ping and returns true if today's ping already succeeded or
         * succeeds now. "stats_date" holds the yyyy-MM-dd date of the last successful upload. If
         * it matches today, for example a stored value equal to the formatted current date, no
         * request is made.
         */
        suspend fun StoreStats(context: Context) : Boolean {
            return withContext(Dispatchers.IO) {
                try {
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    val lastStatsDate = sharedPreferences.getString("stats_date", "") ?: ""

                    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY)
                    val todayDate = formatter.format(Date())

                    if (lastStatsDate.trim() == todayDate) {
                        return@withContext true
                    }

                    // The form carries only the OS and the app language.
                    val formBuilder = FormBody.Builder();


                    formBuilder.add("os", "android")
                    val language = Language.getInstance(context).getLanguage()
                    formBuilder.add("language", language)

                    //Preparing a Request object
                    val request = Request.Builder()
                        .url("https://cdn.app-backend.example/stats-storer-proxy/store")
                        .post(formBuilder.build())
                        .build()

                    //Creating and executing the call
                    val response = NetworkManager.Shared.getClient().newCall(request).execute()

                    response.isSuccessful

                    // The date is stored only after a successful response, so a failed attempt
                    // leaves yesterday's date and the next call tries again. The response is
                    // closed on both paths to release the OkHttp connection.
                    if (response.isSuccessful) {
                        val editor = sharedPreferences.edit()
                        editor.putString("stats_date", todayDate)
                        editor.apply()

                        response.close()
                        return@withContext true
                    }
                    response.close()
                } catch (e: Exception) {
                    e.localizedMessage
                }

                return@withContext false
            }
        }

        /**
         * Asks the backend to delete this user's data, sending the stored account values together
         * with the language and user id. The payload is a JSON list of name/value structs rather
         * than a single object. The confirmation dialog appears only when the POST and body read
         * finish without an exception. Any failure is swallowed silently and shows nothing.
         */
        suspend fun removeUserDataRequest(context: Context) : Any {
            return withContext(Dispatchers.IO) {
                try {
                    //Fetching data from preferences
                    val sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)
                    val starredLinkedTokenAccount = sharedPreferences.getString("starred_linked_token_account", "") ?: ""

                    val rimedi_natural_user_fit = sharedPreferences.getString("rimedi_natural_user_fit", "") ?: ""

                    // preparging json data
                    var json_data = mutableListOf<RemoveUserDataRequestStruct>()
                    json_data.add(RemoveUserDataRequestStruct("app", "natural-remedies"))
                    json_data.add(RemoveUserDataRequestStruct("os", "android"))
                    json_data.add(RemoveUserDataRequestStruct("starred_linked_token_account", starredLinkedTokenAccount))
                    json_data.add(RemoveUserDataRequestStruct("rimedi_natural_user_fit", rimedi_natural_user_fit))
                    val language = Language.getInstance(context).getLanguage()
                    json_data.add(RemoveUserDataRequestStruct("userLanguage", language))
                    val userId = Utility.getUserId(context)
                    json_data.add(RemoveUserDataRequestStruct("userId", userId))

                    var url = "https://remove-user-data.app-backend.example/";
                    val client = AppCommon.Shared.get(context);
                    var response = client.post(url) {
                        contentType(ContentType.Application.Json)
                        setBody(json_data)
                    }.body<String>()

                    // The dialog must be built and shown on the main thread, so it is launched on
                    // Dispatchers.Main. The context must be able to host an AlertDialog.
                    val coroutineScope = CoroutineScope(Dispatchers.Main)
                    coroutineScope.launch {
                        with(AlertDialog.Builder(context))
                        {
                            setTitle(Language.getInstance(context).get_("remove_account_title"))
                            setMessage(Language.getInstance(context).get_("remove_account_done"))

                            // The OK button only closes the dialog
                            setPositiveButton("OK") { _, _ -> }

                            // Show the alert dialog
                            val alertDialog = create()
                            alertDialog.show()
                        }
                    }

                } catch (e: Exception) {}
            }
        }

        /**
         * This flag is shared across the process, and storeDailyStats sets it before the first
         * attempt. Later calls in the same process do nothing, even if that attempt failed.
         * Retrying is left to the worker.
         */
        var storeDailyStatsCalled = false

        suspend fun storeDailyStats(context: Context) {
            withContext(Dispatchers.IO) {
                if (storeDailyStatsCalled) {
                    return@withContext
                }

                storeDailyStatsCalled = true;

                // If StoreStats returns true, including when today was already recorded, no worker
                // is scheduled.
                val storeStatsResult = Shared.StoreStats(context)
                if (false == storeStatsResult) {
                    // We send the ones we could not send to the server with worker
                    val constraints = Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()

                    // The worker runs only with a network connection. If it asks for a retry, the
                    // delay grows exponentially from one minute.
                    val uploadWorkRequest = OneTimeWorkRequestBuilder<AppStatsWorker>()
                        .addTag("AppStatsWorker")
                        .setConstraints(constraints)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                        .build()


                    // Enqueue the worker
                    WorkManager.getInstance(context)
                        .beginUniqueWork("AppStatsWorker", ExistingWorkPolicy.KEEP, uploadWorkRequest)
                        .enqueue()
                }
            }
        }

    }
}
