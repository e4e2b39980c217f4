/*
 * Holds the app's global configuration snapshot and keeps parts of it in a Preferences DataStore.
 * Extension lookups read the resources, content, config, data and appViews maps of that snapshot,
 * and the top-level helpers run the same lookups against the shared currentData in the companion.
 * The companion fills currentData from the cache first and falls back to a sync. It also keeps a
 * short, deduplicated history of activity events under a mutex, resolves boolean flags through
 * per-platform conditions, and reacts to named lifecycle events. While currentData is null, every
 * top-level helper returns its default.
 */
package com.taldario.natural_remedies.common

import android.content.Context

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.natural_remedies.Language
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import com.amazon.device.ads.AdRegistration
import com.google.android.gms.ads.MobileAds
import com.taldario.configuration.AppConfiguration
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.json.Json

/**
 * One DataStore named AppGlobalConfigEdge backs every read and write in the companion; the
 * delegate makes all Context receivers share that single instance within the process.
 */
val Context.AppGlobalConfigEdge by preferencesDataStore(name = "AppGlobalConfigEdge")
// Chiave principale:
internal val AppGlobalConfigEdge_DATA = stringPreferencesKey("data")

/**
 * Read by getHomeGalleryFirstTime and written by storeHomeGalleryFirstTime, through the home
 * gallery wrapper and writer.
 */
internal val AppGlobalConfigEdge_HOMEGALLERYFIRSTTIME = booleanPreferencesKey("homeGalleryFirstTime")

/**
 * Serve per sapere in quale activity ci troviamo attualmente
 * quindi cosa sto facendo attualmente:
 */
internal val AppGlobalConfigEdge_ACTIVITYFLOW = stringPreferencesKey("activityFlow")

/**
 * A null result means the key is absent; getResource below turns that into an empty string, so an
 * empty value and a missing one look the same there.
 */
fun AppGlobalConfigDataEdge.getResourceOrNull(key:String) : String? {

    return this.resources[key]

}

fun AppGlobalConfigDataEdge.getResource(key:String) : String {

    val getted = this.resources[key] ?: ""

    return getted

}

fun AppGlobalConfigDataEdge.getContentOrNull(key:String) : String? {

    return this.content[key]

}

fun AppGlobalConfigDataEdge.getContent(key:String) : String {

    val getted = this.content[key] ?: ""

    return getted

}

/**
 * The same null-versus-empty pairing applies to config; getConfigOrDefault lets the caller choose
 * the fallback instead.
 */
fun AppGlobalConfigDataEdge.getConfigOrNull(key:String) : String? {

    return this.config[key]

}

fun AppGlobalConfigDataEdge.getConfig(key:String) : String {

    val getted = this.config[key] ?: ""

    return getted

}

fun AppGlobalConfigDataEdge.getConfigOrDefault(key:String,default:String) : String {

    return this.config[key] ?: default

}

/**
 * The lookup key joins link and the current language, e.g. link "home" in language "it" reads
 * appViews["home/title/it"]; a missing title yields "".
 */
fun AppGlobalConfigDataEdge.getAppViewTitleFor(context: Context,link:String) : String {

    val language = Language.getInstance(context).language

    return this.appViews[link + "/title/" + language] ?: ""

}

/**
 * The icon key has no language part, e.g. "home/icon".
 */
fun AppGlobalConfigDataEdge.getAppViewIconFor(link:String) : String {

    return this.appViews[link + "/icon"] ?: ""

}

/**
 * Resolves a flag by first scanning conditions and only then the data map, so a matching condition
 * always overrides data.
 */
fun AppGlobalConfigDataEdge.getBoolean(key:String) : Boolean {

    var defaultValue = ""
    // Only showAd defaults to on; any other missing key ends as "".toBoolean(), which is false.
    if (key == "showAd") {
        defaultValue = "true"
    }

    // Verifico le conditioni in base al canale:
    for (item in this.conditions) {

        // The first enabled Android condition for this key whose version rule holds decides the
        // result, and later conditions are never looked at.
        if (item.enabled && item.key == key && item.os == "android") {

            if (item.type == "target") {

                // Se è indicata la versione target e la condizione è soddisfatta:
                if (item.targetVersion == 521) {
                    // toBoolean is true only for "true" in any letter case; anything else,
                    // including "1", gives false.
                    return item.value.toBoolean()
                }

            } else if (item.type == "targetDebug") { // Versione Debug:
                // These conditions count only while the remote config flag "debug" is true.
                if (FirebaseRemoteConfig.getInstance().getBoolean("debug")) {
                    if (item.targetVersion == 521) {
                        return item.value.toBoolean()
                    }
                }
            } else if (item.type == "minTarget") {
                // Unlike "target", this matches any minVersion up to 521, e.g. minVersion 500
                // matches and 600 does not.
                if (item.minVersion <= 521) {
                    return item.value.toBoolean()
                }
            }

        }

    }

    // Reached when no condition matched, such as a "target" condition whose targetVersion differs
    // from 521.
    val valueGetted = this.data[key] ?: defaultValue

    return valueGetted.toBoolean()

}

/**
 * "it" and "de" pick their own titles; every other language, including one with no translation,
 * falls back to titleEn.
 */
fun AppGlobalConfigDataEdgeToTryStruct.getTitle(context: Context) : String {

    val language = Language.getInstance(context).language

    return if (language == "it") this.titleIt else if (language == "de") this.titleDe else this.titleEn

}

fun AppGlobalConfigDataEdgeToTryStructData.getTitle(context: Context) : String {

    val language = Language.getInstance(context).language

    return if (language == "it") this.titleIt else if (language == "de") this.titleDe else this.titleEn

}

/**
 * Returns default both when no snapshot is loaded yet and when the key is missing from config.
 */
fun getGlobalConfigOrDefault(rif:String,default: String) : String {

    val new = AppGlobalConfigEdge.Shared.currentData
    if (new == null) {
        return default
    }

    return new.getConfigOrDefault(rif,default)

}

fun getGlobalContent(rif:String) : String {

    val new = AppGlobalConfigEdge.Shared.currentData
    if (new == null) {
        return ""
    }

    return new.getContent(rif)

}

/**
 * Null comes back only while no snapshot is loaded; once one is, a missing key gives "" through
 * getContent.
 */
fun getGlobalContentOrNull(rif:String) : String? {

    val new = AppGlobalConfigEdge.Shared.currentData
    if (new == null) {
        return null
    }

    return new.getContent(rif)

}

/**
 * Reads appViews with the raw key, so callers must build keys such as "home/icon" themselves.
 */
fun getGlobalAppView(rif:String) : String {

    val new = AppGlobalConfigEdge.Shared.currentData
    if (new == null) {
        return ""
    }

    val getted = new.appViews[rif]

    return if (getted == null) "" else getted

}

/**
 * type picks the map to read; an unknown type, a missing snapshot or a missing key all give
 * default.
 */
fun getGlobalTypeOrDefault(type:String, rif:String, default:String) : String {

    return when (type) {

        "resources" -> AppGlobalConfigEdge.Shared.currentData?.resources?.get(rif) ?: default
        "config" -> AppGlobalConfigEdge.Shared.currentData?.config?.get(rif) ?: default
        "data" -> AppGlobalConfigEdge.Shared.currentData?.data?.get(rif) ?: default
        "content" -> AppGlobalConfigEdge.Shared.currentData?.content?.get(rif) ?: default
        else -> default

    }

}

class AppGlobalConfigEdge {
    companion object Shared {

        val TAG = "AppGlobalEdgeConfig"
        /**
         * Launches start on the main thread, and the suspend functions below switch to IO
         * themselves. Because the parent is a plain Job, one failing child cancels the whole
         * scope, and later launches on it do not run.
         */
        val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("AppGlobalConfigEdge"))

        /**
         * Compose readers of this state recompose when it changes; syncFromCacheFirst sets it to
         * the time the cached snapshot was loaded.
         */
        var lastUpdate: MutableState<Long> = mutableLongStateOf(0)

        /**
         * The in-memory snapshot read by every top-level helper; it stays null until
         * syncFromCacheFirst loads a cached value.
         */
        var currentData: AppGlobalConfigDataEdge? = null

        /**
         * Does nothing once a snapshot is in memory; otherwise it takes the first value the store
         * emits and calls sync only when that value is null.
         */
        suspend fun syncFromCacheFirst(context: Context) {
            if (currentData != null){
                return
            }
            getStoredOrNull(context).firstOrNull()?.let {
                currentData = it
                lastUpdate.value = System.currentTimeMillis()
            } ?: run {
                sync(context)
            }
        }

        /**
         * Fire-and-forget variant: the caller does not wait, and the synced result is dropped.
         */
        fun syncEnqueue( context: Context) {
            scope.launch {
                sync(context)
            }
        }
        suspend fun sync(context: Context): AppGlobalConfigDataEdge = withContext(Dispatchers.IO) {
            syncAppGlobalConfig(context)
        }
        /**
         * Same work as sync, typed as nullable for callers that expect no result.
         */
        suspend fun syncOrNull(context: Context): AppGlobalConfigDataEdge? = withContext(Dispatchers.IO) {
            syncAppGlobalConfig(context)
        }
        /**
         * this is the IO coroutine scope, handed to the two-argument getOrSync.
         */
        suspend fun getOrSync(context: Context): AppGlobalConfigDataEdge? = withContext(Dispatchers.IO) {
            getOrSync(this, context)
        }
        /**
         * Read on each access, so it follows the current value of the remote "debug" flag: "debug"
         * when true, else "live".
         */
        val env: String get() {
            return FirebaseRemoteConfig.getInstance().let {
                val debug = it.getBoolean("debug")
                if (debug) {
                    "debug"
                } else {
                    "live"
                }
            }
        }
        /**
         * A read error in the store goes to homeGalleryFirstTimeCatch instead of straight to the
         * collector.
         */
        fun getHomeGalleryFirstTime(context: Context): Flow<Boolean> {
            return HomeGalleryFirstTimeFlow(context.AppGlobalConfigEdge
                .data.catch(::homeGalleryFirstTimeCatch))
        }

        suspend fun storeHomeGalleryFirstTime(context: Context, value: Boolean){
            context.AppGlobalConfigEdge.edit {
                writeHomeGalleryFirstTimePreferences(it, value)
            }
        }
        fun PushStatus(context: Context): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above, context must be an Activity whenever the permission is not
                // granted, or the cast throws; older versions need no runtime permission, so they
                // report "granted".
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
                return "granted"
            }
        }

        /**
         * Both stored-config flows wrap the store's data with their own catch handler; they differ
         * only in the wrapper and handler they use.
         */
        fun getStoredOrNull(context: Context): Flow<AppGlobalConfigDataEdge?> {
            return GetStoredOrNullFlow(context.AppGlobalConfigEdge
                .data.catch(::getStoredOrNullCatch))
        }
        fun getStored(context: Context): Flow<AppGlobalConfigDataEdge?> {
            return StoredFlow(context.AppGlobalConfigEdge
                .data.catch(::getStoredCatch))
        }
        suspend fun storeLastStatsStored(context: Context, value: AppGlobalConfigDataEdge){
            context.AppGlobalConfigEdge.edit {
                writeLastStatsPreferences(it, value)
            }
        }

        /**
         * Lenient parsing that skips unknown fields, so extra keys sent by the server do not break
         * decoding.
         */
        val jsonDec = Json{
            isLenient = true
            ignoreUnknownKeys = true
        }
        /**
         * Serializes the read, change and write of the activity history so that concurrent
         * launches do not overwrite each other's entries.
         */
        private val activityFlowMutex = Mutex()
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
            // A view event is recorded only if its route opens and, when a snapshot is loaded, the
            // view has both an icon and a title; with no snapshot, the title and icon check is
            // skipped.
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
            // Everything from the read to the write runs under the lock, so no other event can
            // slip in between the two steps.
            activityFlowMutex.withLock {
            val stored = getActivityFlowStored(context).firstOrNull() ?: AppGlobalConfigDataEdgeEventFlowContainer()
            val mutableData = stored.data.toMutableList()
            mutableData.add(0, newData)
            // Newest first
            mutableData.sortWith { first, second ->
                second.time.compareTo(first.time)
            }
            val map = mutableMapOf<String, Boolean>()
            // Caps the history at the config value "appViewsCut"; it is 3 when no snapshot is
            // loaded or the value is not a number.
            val appViewsCut = currentData
                ?.let { it.getConfigOrDefault("appViewsCut", "3").toIntOrNull() }
                ?:3
            // Keep only the newest "detail" entry and the newest entry of each view
            val cleaned = mutableData.filter {
                // Events that come before their duplicates are kept, so the newest "detail" entry
                // and the newest view for each route survive, and every other event passes. For
                // example, [B@9, A@5, detail@4, A@2, other@1] becomes [B@9, A@5, detail@4,
                // other@1], and a cap of 3 drops other@1.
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
            stored.data = cleaned
            stored.time = System.currentTimeMillis()
            // Saved while still holding the lock, before the next event can read the list.
            storeActivityFlowStored(context, stored)
            }
        }

        suspend fun storeActivityFlowStored(context: Context, value: AppGlobalConfigDataEdgeEventFlowContainer) {
            context.AppGlobalConfigEdge.edit {
                writeActivityFlowPreferences(it, value)
            }
        }

        fun getActivityFlowStored(context: Context): Flow<AppGlobalConfigDataEdgeEventFlowContainer> {
            return ActivityFlowStoredFlow(context.AppGlobalConfigEdge
                .data.catch(::activityFlowStoredCatch))
        }
        /**
         * Event names not listed here are ignored; each listed action also needs its
         * AppConfiguration test flag to be set.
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
                    // Goes straight to the all-tools view when the home flow finishes, but only in
                    // module test mode.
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
