package com.taldario.natural_remedies

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.taldario.appstart.NetworkManager
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * One DataStore for the file "push-notification"; the key names below are what is saved on disk.
 */
val Context.PushNotificationData: DataStore<Preferences> by preferencesDataStore(name = "push-notification")

private val pushNotification_CONFIG = stringPreferencesKey("config")
private val pushNotification_STATUS = booleanPreferencesKey("status")
private val pushNotification_TYPE = stringPreferencesKey("type")
private val pushNotification_SESSION = intPreferencesKey("session")
private val pushNotification_SESSION_STEP = intPreferencesKey("sessionStep")
private val pushNotification_AB_TESTER = intPreferencesKey("abTester")

/**
 * The notification permission as the app tracks it: the last answer and how to ask next
 * ("granted", "rationale", "to_ask"), the texts and schedule of the rationale popup (downloaded by
 * SyncSettings), the launches counted for that schedule, and the home button's A/B bucket.
 */
class PushNotificationApi {
    companion object Shared {

        private val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }

        private fun data(context: Context): Flow<Preferences> =
            context.PushNotificationData.data.catch { emit(emptyPreferences()) }

        /** Downloads the popup and button configuration; a failed download keeps the cached one. */
        suspend fun SyncSettings(application: SubApp) = withContext(Dispatchers.IO) {
            try {
                val url = "https://cdn.example/cdn-app-data-content/${AppGlobalConfigEdge.Shared.env}/config-app-natural-remedies-push-notification.json"
                val response = NetworkManager.Shared.ktorClient.get(url)
                if (response.status.isSuccess()) {
                    val body = response.bodyAsText()
                    // Only a configuration that decodes replaces the cached one.
                    json.decodeFromString<PushNotificationConfigStruct>(body)
                    application.PushNotificationData.edit { it[pushNotification_CONFIG] = body }
                }
            } catch (e: Exception) {
            }
        }

        /** The cached configuration; the defaults (everything off) until a download succeeded. */
        fun getConfigCache(context: Context): Flow<PushNotificationConfigStruct> =
            data(context).map { preferences ->
                preferences[pushNotification_CONFIG]?.let {
                    try {
                        json.decodeFromString<PushNotificationConfigStruct>(it)
                    } catch (e: Exception) {
                        null
                    }
                } ?: PushNotificationConfigStruct()
            }

        /** The user's last answer to the permission request. */
        suspend fun storeStatus(context: Context, granted: Boolean) {
            context.PushNotificationData.edit { it[pushNotification_STATUS] = granted }
        }

        suspend fun storeType(context: Context, type: String) {
            context.PushNotificationData.edit { it[pushNotification_TYPE] = type }
        }

        /**
         * "granted" while notifications are allowed; otherwise the stored way to ask ("rationale"
         * or "to_ask"), "to_ask" when the permission was taken back after a grant, and "" when
         * nothing was stored yet.
         */
        suspend fun currentGrantStatus(context: Context): String {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return "granted"
            }
            val type = data(context).first()[pushNotification_TYPE] ?: ""
            return if (type == "granted") "to_ask" else type
        }

        /** The launches counted within the current step of the rationale schedule. */
        fun getSession(context: Context): Flow<Int> =
            data(context).map { it[pushNotification_SESSION] ?: 0 }

        suspend fun incrementSession(context: Context) {
            context.PushNotificationData.edit { it[pushNotification_SESSION] = (it[pushNotification_SESSION] ?: 0) + 1 }
        }

        suspend fun clearSession(context: Context) {
            context.PushNotificationData.edit { it[pushNotification_SESSION] = 0 }
        }

        /** The index into showRationalePopupAgainAfterSkipDays. */
        fun getSessionStep(context: Context): Flow<Int> =
            data(context).map { it[pushNotification_SESSION_STEP] ?: 0 }

        suspend fun incrementSessionStep(context: Context) {
            context.PushNotificationData.edit { it[pushNotification_SESSION_STEP] = (it[pushNotification_SESSION_STEP] ?: 0) + 1 }
        }

        /** The home button's A/B bucket; null until one was stored. */
        fun getAbTester(context: Context): Flow<Int?> =
            data(context).map { it[pushNotification_AB_TESTER] }

        suspend fun storeAbTester(context: Context, value: Int) {
            context.PushNotificationData.edit { it[pushNotification_AB_TESTER] = value }
        }
    }
}

/** The text of key ("homeButtonTitle", "skip"...) in language; English for other languages. */
fun PushNotificationConfigStruct.getDataFor(language: String, key: String): String {
    val texts = when (key) {
        "homeButtonTitle" -> listOf(homeButtonTitle_it, homeButtonTitle_en, homeButtonTitle_de)
        "rationalePopupTitle" -> listOf(rationalePopupTitle_it, rationalePopupTitle_en, rationalePopupTitle_de)
        "rationalePopupDescRationale" -> listOf(rationalePopupDescRationale_it, rationalePopupDescRationale_en, rationalePopupDescRationale_de)
        "rationalePopupDescDefault" -> listOf(rationalePopupDescDefault_it, rationalePopupDescDefault_en, rationalePopupDescDefault_de)
        "skip" -> listOf(skip_it, skip_en, skip_de)
        "attiva" -> listOf(attiva_it, attiva_en, attiva_de)
        else -> return ""
    }
    return when (language) {
        "it" -> texts[0]
        "de" -> texts[2]
        else -> texts[1]
    }
}
