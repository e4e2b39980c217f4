/*
 * Talks to a remote fitness service over HTTPS: it registers an account, uploads or removes one
 * session record, and fetches a stats list or a last-week table. Every call switches to
 * Dispatchers.IO, takes its HTTP client from AppCommon.Shared.get(context), and builds its URL
 * from the fixed host plus path segments. Any exception is caught and turned into false or null,
 * so callers never see a throw. regUser saves the server-issued token through StepsDataStore,
 * while the other calls take a token as an argument. The extension functions at the end
 * post-process results: compute fills in the peak after a fetch, and the time helpers turn epoch
 * seconds into local date strings.
 */
package com.taldario.step_counter.api

import android.content.Context
import com.taldario.natural_remedies.StepsCounterViewStats_Sender
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.step_counter.structs.StepsCounterViewDataReg
import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct
import com.taldario.step_counter.structs.getCalories
import com.taldario.step_counter.structs.getDistance
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class StepsApi{
    companion object Shared{
        public val stepsTarget = 5000

        /**
         * Only the host part varies between requests; the scheme is always HTTPS because each
         * URLBuilder here passes URLProtocol.HTTPS.
         */
        public val host = "cdn.steps-service.example"

        public suspend fun regUser(context: Context, type: String, id: String) : Boolean{
            return withContext(Dispatchers.IO){
                try {
                    val data = buildJsonObject {
                        put("type", type)
                        put("id",id)
                    }

                    val reg = AppCommon.Shared.get(context).post {
                        this.url(
                            URLBuilder(
                                URLProtocol.HTTPS,
                                Shared.host
                            ).apply {
                                appendPathSegments(
                                    "fitness",
                                    "account",
                                    "reg"
                                )
                            }.buildString()
                        )
                        this.contentType(ContentType.Application.Json)
                        this.setBody(data)
                    }.body<StepsCounterViewDataReg>()

                    // This comes before the true result, so a true result means setToken returned
                    // without throwing; a failed save falls into the catch block.
                    StepsDataStore.Shared.setToken(context,reg.data.token)
                    return@withContext true
                }catch (e : Exception)
                {
                    return@withContext false
                }
            }
        }


        /**
         * Uploads one session to fitness-v2/update/<token>/<startDate>. Steps, calories and
         * distance all come from the same store.steps value, so the three figures stay consistent
         * with each other.
         */
        public suspend fun updateStatsTable(context: Context,token:String,startDate:String,store:StepsCounterViewV2ViewModelStruct):Boolean{
            return withContext(Dispatchers.IO){
                try {
                    val data = buildJsonObject {
                        // toInt drops any fraction, so a count such as 1234.9 is sent as 1234,
                        // while getCalories and getDistance still receive the unrounded value.
                        put("steps", store.steps.toInt())
                        put("cal", getCalories(store.steps))
                        put("km",getDistance(store.steps))
                        put("start",store.start)
                        put("end",store.end)
                    }

                    val update = AppCommon.Shared.get(context).post {
                        this.url(
                            URLBuilder(
                                URLProtocol.HTTPS,
                                Shared.host
                            ).apply {
                                appendPathSegments(
                                    "fitness-v2",
                                    "update",
                                    token,
                                    startDate
                                )
                            }.buildString()
                        )
                        this.contentType(ContentType.Application.Json)
                        this.setBody(data)
                    }.body<String>()

                    return@withContext true
                }catch (e : Exception)
                {
                    return@withContext false
                }
            }
        }


        /**
         * Sends token and startDate twice: as the last two path segments and again in the JSON
         * body under "token" and "id". The result follows the same true/false rule as
         * updateStatsTable.
         */
        public suspend fun removeDataAt(context: Context,token:String,startDate:String):Boolean{
            return withContext(Dispatchers.IO){
                try {
                    val data = buildJsonObject {
                        put("token", token)
                        put("id",startDate)
                    }

                    val update = AppCommon.Shared.get(context).post {
                        this.url(
                            URLBuilder(
                                URLProtocol.HTTPS,
                                Shared.host
                            ).apply {
                                appendPathSegments(
                                    "fitness-v2",
                                    "remove",
                                    token,
                                    startDate
                                )
                            }.buildString()
                        )
                        this.contentType(ContentType.Application.Json)
                        this.setBody(data)
                    }.body<String>()

                    return@withContext true
                }catch (e : Exception)
                {
                    return@withContext false
                }
            }
        }


        /**
         * Sends the usage ping first, in its own try, so a failed ping cannot stop the fetch. It
         * then posts token and type to fitness/account/get and returns the decoded container, or
         * null on any failure.
         */
        public suspend fun getStatsData(context: Context,token:String,type:String):StepsCounterStatsDataContainer?{
            return withContext(Dispatchers.IO){
                // Best-effort usage ping; failures are ignored.
                try {
                    StepsCounterViewStats_Sender.getInstance().Send(context)
                }catch (e : Exception){
                }
                try {
                    val data_req = AppCommon.Shared.get(context).post {
                        this.contentType(ContentType.Application.Json)
                        this.url(
                            URLBuilder(
                                URLProtocol.HTTPS,
                                Shared.host
                            ).apply {
                                appendPathSegments(
                                    "fitness",
                                    "account",
                                    "get"
                                )
                            }.buildString()
                        )
                        this.setBody(mapOf("token" to token,"type" to type))
                    }.body<StepsCounterStatsDataContainer>()
                    // Runs before the return, so every non-null result already has max set from
                    // its own data.
                    data_req.compute()
                    return@withContext data_req
                }catch (e : Exception){
                    return@withContext null
                }
            }
        }

        /**
         * Plain GET with no body; the token is the final path segment, after
         * fitness-v2/get/table/last-week. Any failure, including decoding into
         * StepsCounterStatsTable, returns null.
         */
        public suspend fun getStatTable(context: Context,token:String):StepsCounterStatsTable?{
            return withContext(Dispatchers.IO){
                // Best-effort usage ping; failures are ignored.
                try {
                    StepsCounterViewStats_Sender.getInstance().Send(context)
                }catch (e : Exception){
                }
                try {
                    val data_req = AppCommon.Shared.get(context).get {
                        this.url(
                            URLBuilder(
                                URLProtocol.HTTPS,
                                Shared.host
                            ).apply {
                                appendPathSegments(
                                    "fitness-v2",
                                    "get",
                                    "table",
                                    "last-week",
                                    token
                                )
                            }.buildString()
                        )
                    }.body<StepsCounterStatsTable>()
                    return@withContext data_req
                }catch (e : Exception){
                    return@withContext null
                }
            }
        }

    }
}

// Stores the highest step count of the data entries in max
fun StepsCounterStatsDataContainer.compute()
{
    // Because the start value is 0f, an empty data list yields a max of 0, and so would a list
    // whose step values are all below zero. For steps 120, 3400 and 980 the result is 3400.
    var maxSteps = 0f
    this.data.forEach {
        maxSteps = max(it.steps, maxSteps)
    }
    // Only steps is set on this new entry; any other fields of StepsCounterStatsDataList keep
    // their defaults.
    this.max = StepsCounterStatsDataList(
        steps = maxSteps
    )
}

// time is in seconds
fun StepsCounterStatsDataList.getTime(format : String = "dd-MM-yyyy") : String
{
    // Seconds are multiplied by 1000 for Date's milliseconds and formatted in the device's default
    // time zone. For example, time 86400 gives "02-01-1970" when that zone is UTC.
    return SimpleDateFormat(format, Locale.getDefault()).format(Date(time * 1000))
}

// time marks the end of the session; the start is time minus duration (both in seconds)
fun StepsCounterStatsTableList.getStartTime(format : String = "dd-MM-yyyy") : String
{
    // Calendar.getInstance uses the default time zone, matching getTime. For example, time 7200
    // with duration 1800 moves back to 5400 seconds, which gives "01:30" with format "HH:mm" in
    // UTC.
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time * 1000
    // toInt drops any fractional seconds of duration before subtracting.
    calendar.add(Calendar.SECOND,-this.duration.toInt())
    return SimpleDateFormat(format, Locale.getDefault()).format(Date(calendar.timeInMillis))
}
