package com.taldario.natural_remedies.common

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.taldario.appstart.NetworkManager
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.ViewRouteHandler
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The translated texts of a config entry; a missing key reads as "".
 */
fun AppGlobalConfigStruct.getString(key: String): String {
    return this.translations[key] ?: ""
}

fun GenericDataEnabled.isEnabled(): Boolean {
    return this.enabled
}

class AppGlobalConfig {
    companion object Shared {

        val TAG = "AppGlobalConfig"

        /**
         * Compose state, so readers recompose when a sync brings new data. It starts with the
         * defaults until the first sync succeeds.
         */
        val globalConfigData: MutableState<AppGlobalConfigStruct> = mutableStateOf(AppGlobalConfigStruct())

        /**
         * Fetches the configuration of the current language and publishes it; a failed fetch keeps
         * the last data.
         */
        suspend fun sync(context: Context) {
            val language = Language.getInstance(context).language
            val data = withContext(Dispatchers.IO) {
                try {
                    val url = "https://cdn.example/cdn-app-data-content/${AppGlobalConfigEdge.Shared.env}/global-config-app-natural-remedies-$language.json"
                    NetworkManager.Shared.ktorClient.get(url).body<AppGlobalConfigContainer>().data.testAndroid
                } catch (e: Exception) {
                    null
                }
            }
            if (data != null) {
                globalConfigData.value = data
            }
        }

        /**
         * Opens the screen of a menu entry: its rif names the view route.
         */
        fun getRoute(context: Context, rif: String) {
            ViewRouteHandler.open("natural-remedies://view/$rif", context, true)
        }
    }
}
