package com.taldario.natural_remedies.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import com.amazon.device.ads.AdRegistration
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.configuration.AppConfiguration
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.json.Json

class AppGlobalConfigEdge {
    companion object Shared {

        val TAG = "AppGlobalEdgeConfig"
        /**
         * Launched work starts on Main. Blocking work moves to IO through withContext in the
         * suspend helpers.
         */
        val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("AppGlobalConfigEdge"))

        var lastUpdate: MutableState<Long> = mutableLongStateOf(0)

        var currentData: AppGlobalConfigDataEdge? = null

        suspend fun syncFromCacheFirst(context: Context) {
            // The in-memory copy wins. A cache hit fills it without touching the network, and only
            // a cache miss triggers a full sync.
            if (currentData != null){
                return
            }
            getStoredOrNull(context).firstOrNull()?.let {
                currentData = it
                // Bumping this Compose state makes observers recompose after the data changes.
                lastUpdate.value = System.currentTimeMillis()
            } ?: run {
                sync(context)
            }
        }

        fun syncEnqueue( context: Context) {
            scope.launch {
                syncEnqueueBlock(context)
            }
        }
        suspend fun sync(context: Context): AppGlobalConfigDataEdge = withContext(Dispatchers.IO) {
            syncBlock(context)
        }
        suspend fun syncOrNull(context: Context): AppGlobalConfigDataEdge? = withContext(Dispatchers.IO) {
            syncOrNullBlock(context)
        }
        suspend fun getOrSync(context: Context): AppGlobalConfigDataEdge? = withContext(Dispatchers.IO) {
            getOrSyncBlock(context)
        }
        fun getEnv(): String {
            return FirebaseRemoteConfig.getInstance().let {
                // Remote Config returns false for an unset boolean, so the environment defaults to
                // "live".
                val debug = it.getBoolean("debug")
                if (debug) {
                    "debug"
                } else {
                    "live"
                }
            }
        }
        fun getHomeGalleryFirstTime(context: Context): Flow<Boolean> {
            return getAppGlobalConfigEdge(context)
                .data.catch(homeGalleryFirstTimeCatch())
                .mapHomeGalleryFirstTime()
        }

        suspend fun storeHomeGalleryFirstTime(context: Context, value: Boolean){
            getAppGlobalConfigEdge(context).edit {
                storeHomeGalleryFirstTimeEdit(it, value)
            }
        }
        fun PushStatus(context: Context): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return when {
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED -> "granted"
                    (context as Activity).shouldShowRequestPermissionRationale(
                        Manifest.permission.POST_NOTIFICATIONS
                    ) -> "rationale"
                    else -> "toAsk"
                }
            } else {
                // Below API 33 there is no runtime notification permission, so posting is treated
                // as allowed.
                return "granted"
            }
        }

        fun getStoredOrNull(context: Context): Flow<AppGlobalConfigDataEdge?> {
            return getAppGlobalConfigEdge(context)
                .data.catch(storedOrNullCatch())
                .mapStoredOrNull()
        }
        fun getStored(context: Context): Flow<AppGlobalConfigDataEdge> {
            return getAppGlobalConfigEdge(context)
                .data.catch(storedCatch())
                .mapStored()
        }
        suspend fun storeLastStatsStored(context: Context, value: AppGlobalConfigDataEdge){
            getAppGlobalConfigEdge(context).edit {
                storeLastStatsStoredEdit(value, it)
            }
        }

        /**
         * Tolerates relaxed JSON syntax and extra fields from the server without failing decoding.
         */
        val jsonDec = Json{
            isLenient = true
            ignoreUnknownKeys = true
        }
        fun activityFlow(context: Context, event: String, eventParam: String) {
            scope.launch {
                activityFlowStoreData(context, event, eventParam)
            }
        }
        suspend fun activityFlowStoreData(context: Context, event: String, eventParam: String): Unit = withContext(Dispatchers.IO){
            val newData = AppGlobalConfigDataEdgeEventFlow(
                event = event,
                eventParam = eventParam,
                time = System.currentTimeMillis()
            )
            // A "view" event is recorded only when the route actually opens. When config data is
            // loaded, the view also needs a non-empty icon and title. Without loaded data, that
            // second check is skipped.
            if (event == "view") {
                val openedSuccessfully = com.taldario.natural_remedies.ViewRouteHandler.open(
                    eventParam,
                    context,
                    false
                )

                if (!openedSuccessfully) {
                    return@withContext
                }
                currentData?.let { data ->
                    if (data.getAppViewIconFor(eventParam).isEmpty() ||
                        data.getAppViewTitleFor(context, eventParam).isEmpty()) {
                        return@withContext
                    }
                }
            }
            val d1 = getActivityFlowStored(context).firstOrNull() ?: AppGlobalConfigDataEdgeEventFlowContainer()
            val mutableData = d1.data.toMutableList()
            // Inserting at the head and then sorting keeps the list ordered by time, even if
            // stored entries were out of order.
            mutableData.add(0, newData)
            // Newest first
            mutableData.sortWith { first, second ->
                second.time.compareTo(first.time)
            }
            val map = mutableMapOf<String, Boolean>()
            // Falls back to 3 when data isn't loaded yet, the key is absent, or the value isn't an
            // integer.
            val appViewsCut = currentData
                ?.let { getConfigOrDefault(it,"appViewsCut", "3")?.toIntOrNull() }
                ?:3
            // Keep only the newest "detail" entry and the newest entry of each view
            val cleaned = mutableData.filter {
                val activity = it.event == "detail"

                if (activity) {
                    val b = (map[it.event]) ?: true
                    map[it.event] = false
                    b
                } else {
                    if (it.event == "view") {
                        val b = (map[it.eventParam]) ?: true
                        map[it.eventParam] = false
                        b
                    } else {
                        true
                    }
                }
            }.take(appViewsCut)
            d1.data = cleaned
            d1.time = System.currentTimeMillis()
            storeActivityFlowStored(context, d1)
        }

        suspend fun storeActivityFlowStored(context: Context, value: AppGlobalConfigDataEdgeEventFlowContainer) {
            getAppGlobalConfigEdge(context).edit {
                storeActivityFlowStoredEdit(it, value)
            }
        }

        fun getActivityFlowStored(context: Context): Flow<AppGlobalConfigDataEdgeEventFlowContainer> {
            return getAppGlobalConfigEdge(context)
                .data.catch(activityFlowStoredCatch())
                .mapActivityFlowStored()
        }
        /**
         * Each hook acts only when its matching test flag in AppConfiguration is on.
         * "mainActivity" is a no-op.
         */
        fun eventsFlow(context: Context, event: String) {
            when(event) {
                "isMobileAdsReady" -> {
                    if (AppConfiguration.Shared.mobileAdInspector) {
                        MobileAds.openAdInspector(context) { }
                    }
                }
                "apsReady" -> {
                    if (AppConfiguration.Shared.amazonTest) {
                        AdRegistration.enableLogging(true)
                        AdRegistration.enableTesting(true)
                    }
                }
                "homeFinalStep" -> {
                    if (AppConfiguration.Shared.moduleTest) {
                        RouteHandler.open(
                            context,
                            "natural-remedies://view/all-tools",
                            "",
                        )
                    }
                }
                "mainActivity" -> {

                }
            }
        }
    }
}
