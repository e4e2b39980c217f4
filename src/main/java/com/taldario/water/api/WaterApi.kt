/*
 * Wraps network calls on Dispatchers.IO and keeps the water feature's local state in one
 * Preferences DataStore: the configuration, today's running total, custom glasses and a first-time
 * flag. Reads return Flows mapped from DataStore data, with errors passed to catch helpers. Writes
 * go through DataStore.edit and overloads that take MutablePreferences. updateConfiguration first
 * changes the stored configuration and then schedules a unique WaterWorker job, which callWorker
 * limits to a connected network. The rest builds reminder notifications on the "water" channel and
 * converts amounts between liters and other units, using rounding rules and conversion factors
 * from DataCdnAppContentWater.
 */
package com.taldario.water.api

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.common.Utility
import com.taldario.water.WaterViewContainer
import com.taldario.water.WaterWorker
import com.taldario.water.components.DataStructConfigurationCustomGlasses
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.DataStructConfiguration
import com.taldario.water.structs.DataStructTodayStats
import com.taldario.water.structs.DataStructUnit
import com.taldario.water.structs.WaterStructStatsBlock
import com.taldario.water.structs.getLocalized
import com.taldario.water.structs.round
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import com.taldario.water.api.putToken as sendToken
import com.taldario.water.api.putWaterPush as sendWaterPush

/**
 * The delegate creates one DataStore per process for the file name "waterData", so every key below
 * is read and written through this same instance.
 */
val Context.WaterData : DataStore<Preferences>  by preferencesDataStore(name = "waterData")

internal val waterData_CONFIG = stringPreferencesKey("config")
private val waterData_DataCdnContent = stringPreferencesKey("dataContent")
/**
 * todayStats and configCustomGlasses hold JSON text that the package-level store functions write
 * with Json.encodeToString; firstTimeRemember holds a plain boolean.
 */
internal val waterData_TodayStats = stringPreferencesKey("todayStats")
internal val waterData_CONFIG_CUSTOM_GLASSES = stringPreferencesKey("configCustomGlasses")
internal val waterData_REGISTER_GLASS_FIRST_TIME_REMEMBER = booleanPreferencesKey("firstTimeRemember")

class WaterApi {

    companion object Shared {

        val TAG = "WaterApi"
        val channelId = "water"

        /**
         * The name is fully qualified because an unqualified call with the same parameters would
         * resolve to this member itself and recurse; the package-level function does the actual
         * loading.
         */
        suspend fun getDataCdnAppContent(context: Context) : DataCdnAppContentWater? = withContext(Dispatchers.IO) {
            com.taldario.water.api.getDataCdnAppContent(context)
        }

        @WorkerThread
        suspend fun putConfiguration(context: Context, action: String, targetWater: DataStructConfiguration) : Int? = withContext(Dispatchers.IO) {
            // The arguments are in the opposite order to this member's, so the call resolves to
            // the package-level function; its result is dropped and the caller always gets null.
            putConfiguration(targetWater, context)
            null
        }

        @WorkerThread
        suspend fun putToken(context: Context, token: String) : Any? = withContext(Dispatchers.IO) {
            // sendToken is the import alias of the package-level putToken, which keeps this call
            // from resolving to the member of the same name.
            sendToken(context, token)
        }

        @WorkerThread
        suspend fun putWater(context: Context, water: String) : Int? = withContext(Dispatchers.IO) {
            // With the reversed argument order the call resolves to the package-level putWater,
            // and its Int? result is returned unchanged.
            putWater(water, context)
        }

        @WorkerThread
        suspend fun putWaterPush(context: Context, water: String) : Any? = withContext(Dispatchers.IO) {
            sendWaterPush(context, water)
        }

        suspend fun getStats(context: Context, date: String): Map<String, WaterStructStatsBlock>? = withContext(Dispatchers.IO) {
            com.taldario.water.api.getStats(context)
        }


        // Aggiorna le preferenze e l'utente online passando la chiave e il valore rispettivo
        suspend fun updateConfiguration(context: Context, key: String, value: Any?) {
            Utility.getUserId(context)
            // Only the first emission is used, so the config is edited from a single snapshot. If
            // there is none, the key change is lost, but the worker below is still scheduled.
            val configuration = getConfiguration(context)

            val conf = configuration.firstOrNull()
            if (conf != null) {

                when (key) {
                    "targetWater" -> {
                        // An unchecked cast: a Double or Int passed for "targetWater" throws
                        // ClassCastException here. Unknown keys change nothing and fall through to
                        // the worker call.
                        conf.targetWater = value as Float
                        storeConfiguration(context, conf)
                    }
                    "unit" -> {
                        conf.unit = value.toString()
                        storeConfiguration(context, conf)
                    }
                    "notification" -> {
                        conf.notification = value.toString()
                        storeConfiguration(context, conf)
                    }
                }

            }

            // Post delle preferenze
            val data = Data.Builder()
                .putString("act", "put-configuration")
                .build()

            // The unique name and REPLACE make a new call cancel any job still waiting under this
            // tag, so several edits inside the 5-second delay end in a single run.
            callWorker(context, data, "WaterWorker/putConfiguration", ExistingWorkPolicy.REPLACE, 5)

        }// updateConfiguration

        @WorkerThread
        fun callWorker(
            context: Context,
            params: Data,
            tag: String,
            workPolicy: ExistingWorkPolicy,
            secondDelay: Long
        ) {

            // Worker Constraints
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()


            // The job waits secondDelay seconds, runs only while a network is connected, and if
            // the worker asks for a retry the backoff is exponential from one minute.
            val build: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<WaterWorker>()
                    .addTag(tag)
                    .setInitialDelay(secondDelay, TimeUnit.SECONDS)
                    .setInputData(params)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
                    .build()

            // The tag is also used as the unique work name, so workPolicy decides what happens
            // when a job with the same tag has not yet finished.
            WorkManager
                .getInstance(context)
                .beginUniqueWork(
                    tag,
                    workPolicy,
                    build
                )
                .enqueue()
        }// callWorker


        /**
         * Get the stored water configuration
         */
        fun getConfiguration(context: Context): Flow<DataStructConfiguration> {

            // catch handles upstream exceptions from reading the store; configurationCatch gets
            // the collector and the exception, and ConfigurationMap turns the preferences into
            // DataStructConfiguration.
            return ConfigurationMap(context.WaterData.data
                .catch { configurationCatch(this, it) }, context)
        }

        /**
         * Store the water configuration in the datastore
         */
        suspend fun storeConfiguration(context: Context, conf: DataStructConfiguration) {
            // edit runs the lambda as one atomic read-modify-write; the two-argument
            // storeConfiguration overload writes conf into the preferences being edited.
            context.WaterData.edit { storeConfiguration(it, conf) }
        }

        fun showNotification(context: Context, message: String?) {

            try {

                // The channel is registered before the empty-message check, so even a call with
                // null or "" makes sure the channel exists.
                createNotificationCh(context)
                // Se il messaggio è vuoto non faccio nulla
                if (message == null || message!!.length <= 0)
                    return

                // The task stack puts MainActivity and then WaterViewContainer, each with its
                // manifest parents, so tapping the notification opens the container and Back goes
                // to the main screen. Request code 0 with FLAG_UPDATE_CURRENT reuses a single
                // PendingIntent.
                val myIntent = Intent(context, MainActivity::class.java)
                val containerIntent = Intent(context, WaterViewContainer::class.java)

                // Create a PendingIntent
                val stackPendingIntent: PendingIntent? =
                    TaskStackBuilder.create(context).run {
                        // Add the intent, which inflates the back stack
                        addNextIntentWithParentStack(myIntent)
                        addNextIntentWithParentStack(containerIntent)
                        // Get the PendingIntent containing the entire back stack
                        getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                    }

                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val builder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_glass_water_push) // TODO: faccio check con comodo un pngnotifiche
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(message)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(stackPendingIntent)

                val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.water_icon_v1)
                builder.setLargeIcon(bitmap)

                with(NotificationManagerCompat.from(context)) {

                    if (
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Notification
                        val NOTIFICATION_ID = 1
                        // The fixed id 1 makes every new reminder replace the one already shown.
                        // Without the POST_NOTIFICATIONS grant, nothing is posted and no error is
                        // raised.
                        notify(NOTIFICATION_ID, builder.build())
                    }


                }// with


            } catch (ex: Exception) {
                // Any failure while building or posting is only logged; the caller gets no
                // exception.
                Log.e(TAG, "Exception: ${ex.message.toString()}")
            }
        }

        fun createNotificationCh(context: Context) {

            // Notification channels exist only from API 26. Registering the same id again does not
            // reset importance or other settings the user has changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                var channel = NotificationChannel(
                    channelId,
                    context.getString(R.string.notifiche_water_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    description = context.getString(R.string.notifiche_water_desc)
                    enableLights(true)
                    enableVibration(true)
                    setShowBadge(true)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }
                // Register the channel with the system
                notificationManager.createNotificationChannel(channel)
            }

        }// end createNotificationCh


        fun convertLiters(context: Context, liters: Float, toUnit: String, dataContentConfig: DataCdnAppContentWater) : DataStructUnit {

            // The amount is rounded first, and both the number and its text come from that rounded
            // value. For example, with a factor of 2 for toUnit and round leaving the numbers as
            // they are, 1.5 liters gives 3.0 and "3" in toUnit, while the fifth and sixth fields
            // keep 1.5 and "1.5" in liters.
            val valuesRounded = dataContentConfig.round(liters)
            // A trailing ".0" or ",0" is removed, so 3.0 is shown as "3".
            val valueString = valuesRounded.toString().replace(Regex("[.,]0$"), "")
            val valuesMl = valuesRounded.toString().replace(Regex("[.,]0$"), "")
            var returnVal = DataStructUnit(
                valuesRounded,
                valueString,
                dataContentConfig.optionsDefault.units,
                dataContentConfig.getLocalized(context, dataContentConfig.optionsDefault.units),
                valuesRounded,
                valuesMl
            )

            // Check if conversion is required
            // Check if the TO unit is supported or not
            dataContentConfig.unitsConversion[toUnit]?.let {
                // The factor multiplies the already rounded liters and the product is rounded
                // again. A toUnit missing from unitsConversion returns the liter value labelled
                // with optionsDefault.units.
                val finalValue = dataContentConfig.round(it * valuesRounded)
                val finalValueString = finalValue.toString().replace(Regex("[.,]0$"), "")
                val finalValueMl = valuesRounded.toString().replace(Regex("[.,]0$"), "")
                returnVal = DataStructUnit(
                    finalValue,
                    finalValueString,
                    toUnit,
                    dataContentConfig.getLocalized(context, toUnit),
                    valuesRounded,
                    finalValueMl
                )// return
            }
            return returnVal

        }


        fun convertToLiters(context: Context, value: Float, fromUnit: String, dataContentConfig: DataCdnAppContentWater) : DataStructUnit {

            val valuesRounded = dataContentConfig.round(value)
            val valueString = valuesRounded.toString().replace(Regex("[.,]0$"), "")
            val valuesMl = valuesRounded.toString().replace(Regex("[.,]0$"), "")
            var returnVal = DataStructUnit(
                valuesRounded,
                valueString,
                dataContentConfig.optionsDefault.units,
                dataContentConfig.getLocalized(context, dataContentConfig.optionsDefault.units),
                valuesRounded,
                valuesMl
            )

            // Check if conversion is required
            // Check if the FROM unit is supported or not
            dataContentConfig.unitsConversion[fromUnit]?.let {
                // This is the inverse of convertLiters: with a factor of 2, 3.0 becomes 1.5. As
                // without a factor, every field holds liters, labelled with optionsDefault.units.
                val finalValue = dataContentConfig.round(valuesRounded / it)
                val finalValueString = finalValue.toString().replace(Regex("[.,]0$"), "")
                val finalValueMl = finalValue.toString().replace(Regex("[.,]0$"), "")
                // Every field of the converted result is in liters, so the fifth field equals the
                // first, unlike convertLiters.
                returnVal = DataStructUnit(
                    finalValue,
                    finalValueString,
                    dataContentConfig.optionsDefault.units,
                    dataContentConfig.getLocalized(context, dataContentConfig.optionsDefault.units),
                    finalValue,
                    finalValueMl
                )// return
            }
            return returnVal

        }

        // Store today stats
        suspend fun storeTodayStats(context: Context, waterDrinked: String) {

            val day = getToday()
            // Text that is not a number counts as 0, so the record is still rewritten and a stale
            // day is still reset to today with a total of 0.
            var waterFloat = waterDrinked.toFloatOrNull() ?: 0.0f

            // Get from the datastore the current day status
            // if is not equal to the current day re init the day
            // if not store the waterdrinke
            val todayStatsDataStore = context.WaterData
            // Reading and writing in the same edit block makes each addition a single transaction,
            // so two calls cannot both add to the same old total. TodayStatsFlow reads that
            // snapshot through flowOf(prefs). Example: stored today with 0.5, adding "0.25" stores
            // 0.75; stored for any other day, it stores 0.25.
            todayStatsDataStore.edit { prefs ->
                var total = waterFloat
                TodayStatsFlow(flowOf(prefs)).firstOrNull()?.let {
                    val dayStored = it.day
                    if (day == dayStored) total += it.water
                }

                val newStats = DataStructTodayStats(
                    day,
                    total
                )
                storeTodayStats(prefs, newStats)
            }

        }// storeTodayStats


        /**
         * Read errors go to emitEmptyFirstTimeRemember, and FirstTimeRememberMap turns the
         * preferences into the nullable flag.
         */
        suspend fun getFirstTimeRemember(context: Context): Flow<Boolean?> {
            return FirstTimeRememberMap(context.WaterData.data
                .catch { emitEmptyFirstTimeRemember(it) })
        }


        /**
         * Get the stored stats of the current day
         */
        suspend fun getTodayStats(context: Context): Flow<DataStructTodayStats> {
            return TodayStatsFlow(context.WaterData.data
                .catch { emitEmptyTodayStats(it) })
        }

        fun getCustomGlassesConfiguration(context: Context): Flow<List<DataStructConfigurationCustomGlasses>> {
            return CustomGlassesMap(context.WaterData.data
                .catch { customGlassesCatch(this, it) })
        }

        suspend fun storeFirstTimeRemember(context: Context, isIt: Boolean) {
            context.WaterData.edit { storeFirstTimeRemember(it, isIt) }
        }

        suspend fun storeRemoveCustomGlassesConfiguration(context: Context, customGlassId: String) {
            val customGlassesConf = getCustomGlassesConfiguration(context)
            // The current list comes from the first emission, or is empty when none is read. The
            // package function then keeps every entry whose rif differs from customGlassId and
            // writes the rest as JSON, so an unknown id rewrites the list unchanged.
            var customGlassesConfTemp : MutableList<DataStructConfigurationCustomGlasses> =
                customGlassesConf.firstOrNull()?.toMutableList() ?: mutableListOf()
            context.WaterData.edit { storeRemoveCustomGlassesConfiguration(it, customGlassesConfTemp, customGlassId) }
        }

        suspend fun storeCustomGlassesConfiguration(context: Context, customGlassesConf: DataStructConfigurationCustomGlasses) {
            // Trying to get from the configuration the glasses configiration
            val storedCustomGlassesConf = getCustomGlassesConfiguration(context)

            // As in the removal method, the stored list is read before the edit and given, with
            // the new entry, to the package-level overload that does the write.
            var customGlassesConfTemp : MutableList<DataStructConfigurationCustomGlasses> =
                storedCustomGlassesConf.firstOrNull()?.toMutableList() ?: mutableListOf()

            // UPDATE
            context.WaterData.edit { storeCustomGlassesConfiguration(it, customGlassesConfTemp, customGlassesConf) }
        }


        // Today's date as yyyy-MM-dd
        fun getToday(): String {
            // The date uses the device's default time zone, so the day that storeTodayStats
            // compares against changes at local midnight.
            return SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(Date())
        }


    }// SHARED


}
