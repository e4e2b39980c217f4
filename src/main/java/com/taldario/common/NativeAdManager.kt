/*
 * Keeps one process-wide pool of native ads of two kinds, "unified" (loaded with muted-start video
 * options) and "text", loads them through the mobile ads SDK and hands them to views. A successful
 * load appends a NativeAdStruct to the shared container, and the failure listeners clear the
 * matching per-type loading flag. showAd picks an entry, marks it used, fills the view, records
 * the view id against the ad id and asks for a new load when no fresh ad is left. removeFromView
 * and onDestroy undo that and destroy ads that no view holds. Remote config values set the pick
 * mode, the batch size and the view-counter rules.
 */
package com.taldario.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.Constants
import com.taldario.natural_remedies.common.NativeTemplateStyle
import com.taldario.natural_remedies.common.TemplateView
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.natural_remedies.common.PopulateNativeAdView
import com.taldario.natural_remedies.databinding.AdUnifiedBinding
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlin.jvm.internal.Ref

abstract class NativeAdManager {
    companion object Shared {
        val TAG = "NativeAdManager"
        private val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("NativeAdManager"))
        /**
         * Shared mutable state holding the ad list, the loading flags and the unified counters.
         * Only this companion can replace it, but the listener classes write its flags directly.
         */
        var nativeAdCoreContainer = NativeAdContainerStruct()
            private set
        /**
         * Lenient decoder that ignores unknown keys. It is used only for the A/B type map;
         * reloadConfiguration decodes with the default Json instead.
         */
        private val jsonDec = Json {
            configureJsonBuilder(this)
        }

        /**
         * reloadConfiguration replaces this object once from remote config. checkNativeRules then
         * advances its lastSession, counterStep and counterStepRules in place.
         */
        var configuration = NativeAdManangerConfigStruct()
        /**
         * View thresholds for unified ads, indexed by unifiedCounterStep. It is parsed again from
         * remote config before each use, and its size caps how many paid unified events still
         * allow new loads.
         */
        var unifiedCounterShowAtView = listOf(0, 1)

        /**
         * Maps view ids built by getViewId to the id of the ad shown in that view, so onDestroy
         * can release every ad of one parent.
         */
        val registeredViewId = mutableMapOf<String, Long>()

        private fun configureJsonBuilder(builder: JsonBuilder) {
            builder.isLenient = true
            builder.ignoreUnknownKeys = true
        }

        /**
         * Runs on each paid event of a unified ad. It advances the video step rules first, then
         * counts the event; loadAdUnified stops loading once this count reaches the threshold list
         * size.
         */
        private fun onUnifiedPaidEvent(onPaidData: AdValue) {
            updateVideoRules()
            nativeAdCoreContainer.unifiedCounter += 1
        }

        private fun onUnifiedAdLoaded(adLoader: Ref.ObjectRef<AdLoader>, ad: NativeAd) {
            loadAdCommon(adLoader, "unified", ad, true)
        }

        private fun onTextAdLoaded(adLoader: Ref.ObjectRef<AdLoader>, ad: NativeAd) {
            loadAdCommon(adLoader, "text", ad, false)
        }

        /**
         * Clears the type's loading flag only when the loader no longer reports loading, so during
         * a multi-ad request the flag stays set until the last ad arrives. Each ad gets its
         * arrival time in ms as its id, and HasAdReady later compares that id with the time one
         * hour ago.
         */
        private fun loadAdCommon(adLoader: Ref.ObjectRef<AdLoader>, type: String, ad: NativeAd, isUnified: Boolean) {
            if (!adLoader.element.isLoading) {
                if(isUnified) {
                    nativeAdCoreContainer.isLoadingUnified = false
                } else {
                    nativeAdCoreContainer.isLoadingText = false
                }
            }

            nativeAdCoreContainer.ads.add(NativeAdStruct(ad = ad, id = System.currentTimeMillis(), type = type))

            // Only unified ads feed the paid-event counter.
            if (isUnified) {
                ad.setOnPaidEventListener { adValue ->
                   onUnifiedPaidEvent(adValue)
                }
            }
        }

        /**
         * Reads one remote config string by key. Only nativeMode (falling back to "default") and
         * unifiedCounterShowAtView (falling back to "0,1") get a fallback for an empty value. The
         * other keys return the raw string, which callers turn into defaults through toIntOrNull.
         * Unknown keys yield an empty string.
         */
        private fun getNativeAbConfig(index: String): String {
            when (index) {
                "nativeMode" -> {
                    val nativeMode = FirebaseRemoteConfig.getInstance().getString("nativeMode")
                    if(nativeMode.isNotEmpty() && nativeMode.length > 0)
                        return FirebaseRemoteConfig.getInstance().getString("nativeMode")
                    else
                        return "default"
                }
                "nativeParallelLoad" -> {
                    return FirebaseRemoteConfig.getInstance().getString("nativeParallelLoad")
                }
                "unifiedCounterShowAtView" -> {
                    val unifiedCounterShowAtView = FirebaseRemoteConfig.getInstance().getString("unifiedCounterShowAtView")
                    if(unifiedCounterShowAtView.isNotEmpty() && unifiedCounterShowAtView.length > 0)
                        return FirebaseRemoteConfig.getInstance().getString("unifiedCounterShowAtView")
                    else
                        return "0,1"
                }
                "nativeDetailUnifiedShowFor" -> {
                    return FirebaseRemoteConfig.getInstance().getString("nativeDetailUnifiedShowFor")
                }
                "nativeModeTimerExpirerAt" -> {
                    return FirebaseRemoteConfig.getInstance().getString("nativeModeTimerExpirerAt")
                }
                "nativeModeImpressionExpirerAt" -> {
                    return FirebaseRemoteConfig.getInstance().getString("nativeModeImpressionExpirerAt")
                }
                else -> {
                    return ""
                }
            }
        }

        /**
         * Checks whether a ready ad of the given type is in the pool. "video" fails early when
         * checkVideoRules fails, and every type fails when the configuration is disabled or the
         * user is premium. As a side effect it marks every ad whose id (its load time) is more
         * than an hour old as not ready, and removeFromView later destroys those. A "video" query
         * looks at the "unified" entries.
         */
        fun HasAdReady(type:String):Boolean {

            if(type == "video" && !checkVideoRules()) {
                return false
            }

            if (!configuration.enabled || isPremium())
                return false

            nativeAdCoreContainer.ads.filter {
                it.id < System.currentTimeMillis() - (1000 * 60 * 60)
            }.forEach {
                it.ready = false
            }
            val ads = nativeAdCoreContainer.ads.filter {
                it.type == if(type == "video") "unified" else type
            }
            val ad = ads.firstOrNull { it.ready }
            return ad != null
        }

        /**
         * Within configuration.lastSessionMinTime of the last check it returns true and changes
         * nothing. Otherwise it stamps the time and, if an ad is ready, compares
         * showAtView[counterStep] with counterStepRules: when the value is at most the rules
         * counter the step advances and it returns true, else the rules counter grows and it
         * returns false. Example: with [0, 2] and both counters at 0, the first check passes (step
         * becomes 1), the next two fail (rules become 1, then 2), and the fourth passes. Past the
         * end of the list it returns false; with no ready ad it returns true.
         */
        fun checkNativeRules(type: String):Boolean {
            if (configuration.lastSession >= System.currentTimeMillis() - configuration.lastSessionMinTime)
                return true

            configuration.lastSession = System.currentTimeMillis()

            if(HasAdReady(type)) {
                val showAtView = configuration.showAtView.getOrNull(configuration.counterStep)
                if(showAtView != null) {
                    if(showAtView <= configuration.counterStepRules){
                        configuration.counterStep = configuration.counterStep + 1
                        return true
                    }
                     configuration.counterStepRules = configuration.counterStepRules + 1
                }
                return false
            }
            return true
        }

        /**
         * Read-only form of the updateVideoRules test. It parses the threshold list again, then
         * reports whether the entry at unifiedCounterStep is at most unifiedCounterStepRules,
         * without changing either counter. A step past the end of the list gives false.
         */
        fun checkVideoRules():Boolean {
            try {
                val showAtView = getNativeAbConfig("unifiedCounterShowAtView")
                // Items that are not numbers are dropped without trimming, so "0, 2" gives [0]. A
                // parse failure keeps the previous list.
                unifiedCounterShowAtView = showAtView.split(",").filter { it.toIntOrNull() != null }.map { it.toInt() }
            }catch (e: Exception) {}

            val showAtView = unifiedCounterShowAtView.getOrNull(nativeAdCoreContainer.unifiedCounterStep)

            if(showAtView != null) {
                if(showAtView <= nativeAdCoreContainer.unifiedCounterStepRules){
                    return true
                }
            }
            return false
        }


        /**
         * Looks up rif in a JSON object of strings held in remote config. A missing key, an empty
         * value or JSON that does not parse all give "text".
         */
        fun getNativeTypeAbConfiguration(rif:String): String {
            try {
                val config = FirebaseRemoteConfig.getInstance().getString("nativeTypeAbConfiguration")
                if (config.isNotEmpty() && config.length > 0) {
                  return jsonDec.decodeFromString<Map<String, String>>(config)[rif] ?: "text"
                }
            } catch (e: Exception) {
                return "text"
            }
            return "text"
        }

        /**
         * Builds parentId/timeMillis/index. onDestroy matches on "parentId/" with contains, so all
         * views of one parent are released together.
         */
        fun getViewId(parentId: String, index: Int):String {
            return "${parentId}/${System.currentTimeMillis()}/${index}"
        }

        fun isPremium(): Boolean {
            // A null premium value counts as not premium.
            return CommonData.getInstance().isPremium.value ?: false
        }

        /**
         * Requests both types; each call checks its own guards separately.
         */
        fun loadAd(context: Context, forceReload: Boolean) {
            loadAdUnified(context, forceReload)
            loadAdText(context, forceReload)
        }

        fun loadAdText(context: Context, forceReload: Boolean) {
            // When the remote debug flag is set, no text ad is ever requested.
            if(FirebaseRemoteConfig.getInstance().getBoolean("debug"))
                return

            // Without force, a ready text ad blocks a new request. showAd passes true once no
            // usable text ad is left.
            if (!forceReload && HasAdReady("text")) {
                return //  this is to avoid loading more than one ad
            }

            // A request needs a non-null isMobileAdsReady and no text request in flight. The flag
            // set below stays true until the success callback or the failure listener clears it.
            if (isPremium() || CommonData.getInstance().isMobileAdsReady.value == null || nativeAdCoreContainer.isLoadingText)
                return

            // Decodes the remote configuration at most once per process, before the first text
            // request goes out.
            reloadConfiguration()

            nativeAdCoreContainer.lastRequestText = System.currentTimeMillis()
            nativeAdCoreContainer.isLoadingText = true


            // The ObjectRef lets the success lambda and the failure listener reach the loader,
            // which is assigned only after both are built.
            val adLoader = Ref.ObjectRef<AdLoader>()
            adLoader.element = AdLoader.Builder(context, Constants.ADMOB_NATIVE_UNIT_TEXT)
                .forNativeAd { ad: NativeAd -> onTextAdLoaded(adLoader, ad) }
                .withAdListener(LoadAdTextListener(adLoader))
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()

            // nativeParallelLoad sets how many ads one request asks for, and defaults to 1 when it
            // is absent or not a number.
            val parallel = getNativeAbConfig("nativeParallelLoad").toIntOrNull() ?: 1

            adLoader.element.loadAds(AdRequest.Builder().build(), parallel)
        }

        /**
         * Uses the same guards as loadAdText plus a cap: while nativeDetailUnifiedShowFor is
         * positive (default 1), nothing loads once the paid-event count reaches the threshold list
         * size, for example after two paid events with "0,1". It also checks nativeEnabled and
         * sends one single request or a batch request, but it does not reload the configuration.
         */
        fun loadAdUnified(context: Context, forceReload: Boolean) {
            if(FirebaseRemoteConfig.getInstance().getBoolean("debug"))
                return

            try {
                val showAtView = getNativeAbConfig("unifiedCounterShowAtView")
                unifiedCounterShowAtView = showAtView.split(",").filter { it.toIntOrNull() != null }.map { it.toInt() }
            }catch (e: Exception) {}

            val showFor = getNativeAbConfig("nativeDetailUnifiedShowFor").toIntOrNull() ?: 1
            if(showFor > 0 && nativeAdCoreContainer.unifiedCounter >= unifiedCounterShowAtView.size){
                return
            }

            if (!forceReload && HasAdReady("unified")) {
                return //  this is to avoid loading more than one ad
            }

            if (isPremium() || CommonData.getInstance().isMobileAdsReady.value == null || nativeAdCoreContainer.isLoadingUnified)
                return

            // A nativeEnabled value that does not parse counts as true.
            val nativeEnabled = getGlobalConfigOrDefault("nativeEnabled", "true").toBooleanStrictOrNull() ?: true
            if (nativeEnabled) {
                nativeAdCoreContainer.lastRequestUnified = System.currentTimeMillis()
                nativeAdCoreContainer.isLoadingUnified = true

                val adLoader = Ref.ObjectRef<AdLoader>()
                val videoOptions = VideoOptions.Builder().setStartMuted(true).build()

                adLoader.element = AdLoader.Builder(context, Constants.ADMOB_NATIVE_UNIT_VIDEO)
                    .forNativeAd { ad: NativeAd -> onUnifiedAdLoaded(adLoader, ad) }
                    .withAdListener(LoadAdUnifiedListener(adLoader))
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .setVideoOptions(videoOptions)
                            .build()
                    ).build()

                val parallel = getNativeAbConfig("nativeParallelLoad").toIntOrNull() ?: 1

                // single mod
                if (parallel == 1) {
                    adLoader.element.loadAd(AdRequest.Builder().build())
                }
                // multi mod
                else {
                    adLoader.element.loadAds(AdRequest.Builder().build(), parallel)
                }
            }
        }

        /**
         * Time in ms of the last allowed generation; a value of 0 lets the first check pass.
         */
        var nativeLocker = 0L

        /***
         * Return true if the generation is allowed
         ***/
        fun nativeLockerChecker(): Boolean {
            // The window is nativeLocker seconds (default 3), and each pass stamps the time again.
            // With 3 s, a call 1 s after a pass returns false and a call 4 s after it returns
            // true.
            val locker = getGlobalConfigOrDefault("nativeLocker", "3").toIntOrNull()?: 3
            val r = nativeLocker < (System.currentTimeMillis() - (locker * 1000))

            if(r) {
                nativeLocker = System.currentTimeMillis()
            }

            return r
        }

        /**
         * Calls removeFromView for each view registered under this parent. filter builds a
         * separate map first, so removing keys inside the loop does not disturb the iteration.
         */
        fun onDestroy(parentId: String) {
            registeredViewId.filter {
                it.key.contains("$parentId/")
            }.map {
                RemoveViewListStruct(viewId = it.key, adId = it.value)
            }.forEach {
                removeFromView(it.adId, it.viewId)
            }
        }

        /**
         * Set before the read, so a decode that fails is not tried again and the default
         * configuration stays in use.
         */
        private var reloadConfigurationDone = false
        fun reloadConfiguration() {
            try {
                if(reloadConfigurationDone)
                    return

                reloadConfigurationDone = true
                val confString = FirebaseRemoteConfig.getInstance().getString("nativeConfiguration")
                if(confString.isNotEmpty() && confString.length > 0) {
                    configuration = Json.decodeFromString(confString)
                }
            } catch (e: Exception) {}
        }


        /**
         * Undoes one showAd: it drops the view registration and lowers that ad's usedCount. In
         * "default" mode any used ad that no view holds is destroyed; other modes also require
         * globalExpired, so ads that have not expired stay for reuse. Example: an ad shown in two
         * views has usedCount 2, the first removal leaves 1 and destroys nothing, and the second
         * reaches 0 and destroys it in "default" mode.
         */
        fun removeFromView(adId: Long, viewId: String) {
            unRegisterViewId(viewId)

            val nativeMode = getNativeAbConfig("nativeMode")
            // Captured before the loops below, so ads those loops destroy are not in this list and
            // are not destroyed twice.
            val expiredAds = nativeAdCoreContainer.ads.filter { !it.ready }

            nativeAdCoreContainer.ads.firstOrNull {
                it.id == adId
            }?.let { it.usedCount = it.usedCount - 1 }

            if(nativeMode == "default") {
                nativeAdCoreContainer.ads.filter {
                    it.ready && it.used && it.usedCount <= 0
                }.forEach {
                    it.ready = false
                    it.ad.destroy()
                }
            } else {
                nativeAdCoreContainer.ads.filter {
                    it.ready && it.used && it.usedCount <= 0 && it.globalExpired
                }.forEach {
                    it.ready = false
                    it.ad.destroy()
                }
            }

            // Ads HasAdReady marked as older than one hour are destroyed once no view holds them.
            expiredAds.filter { it.usedCount <= 0 }.forEach { it.ad.destroy() }
            // Rebuilding the list with ready entries, plus expired ones still in a view, drops the
            // destroyed ads.
            nativeAdCoreContainer.ads = nativeAdCoreContainer.ads.filter { it.ready || it.usedCount > 0 }.toMutableList()
        }


        fun showNativeAt(view: String) : Boolean {
            // True when the view name appears in the configuration's showOn list.
            return configuration.showOn.contains(view)
        }

        fun unRegisterViewId(viewid: String) {
            // Empty ids are ignored, and registerViewId never stores them.
            if(viewid == "")
                return

            registeredViewId.remove(viewid)
        }

        fun registerViewId(viewid: String, adId:Long) {
            // showAd passes 0 when it found no ad, so a view that got no ad is never recorded.
            if(viewid == "" || adId == 0L)
                return

            registeredViewId[viewid] = adId
        }

        /**
         * Changing form of checkVideoRules, run on each unified paid event. If the threshold at
         * unifiedCounterStep is at most unifiedCounterStepRules, the step advances and it returns
         * true; otherwise the rules counter grows. With "0,1" and both counters at 0: the first
         * event passes (0 <= 0, step 1), the second fails (rules 1), the third passes (step 2),
         * and later events find no entry and change nothing.
         */
        fun updateVideoRules() : Boolean {
            try {
                val showAtView = getNativeAbConfig("unifiedCounterShowAtView")
                unifiedCounterShowAtView = showAtView.split(",").filter { it.toIntOrNull() != null }.map { it.toInt() }
            }catch (e: Exception) {}

            val showAtView = unifiedCounterShowAtView.getOrNull(nativeAdCoreContainer.unifiedCounterStep)

            if(showAtView != null) {
                if(showAtView <= nativeAdCoreContainer.unifiedCounterStepRules){
                    nativeAdCoreContainer.unifiedCounterStep = nativeAdCoreContainer.unifiedCounterStep + 1
                    return true
                }

                nativeAdCoreContainer.unifiedCounterStepRules = nativeAdCoreContainer.unifiedCounterStepRules + 1
            }

            return false
        }

        /**
         * Picks a unified ad for the binding. "default" mode takes the first ready ad that was
         * never used, and other modes take the first ready ad that has not expired. Both fall back
         * to any ready unified ad, so one ad can fill several views. Each pick raises usedCount,
         * which removeFromView lowers. Returns the ad id, or 0 when none is ready, and records it
         * under viewId.
         */
        fun showAd(unifiedAdBinding: AdUnifiedBinding, viewId: String):Long {

            val nativeMode = getNativeAbConfig("nativeMode")

            var adStruct : NativeAdStruct? = null

            val removeUsedFilter = nativeMode != "default"

            adStruct = if(removeUsedFilter)
                            nativeAdCoreContainer.ads.filter { it.type == "unified" }.firstOrNull { it.ready && !it.globalExpired }
                        else
                            nativeAdCoreContainer.ads.filter { it.type == "unified" }.filter { !it.used }.firstOrNull {
                                it.ready
                            }

            if(adStruct == null) {
                adStruct = nativeAdCoreContainer.ads.filter { it.type == "unified" }.find { it.ready }
            }

            adStruct?.let {
                if(it.firstUsedAt == 0L) {
                    it.firstUsedAt = System.currentTimeMillis()
                }

                it.usedGlobalCounter += 1

                // Expiry is judged at a later pick. With the default 10 s, an ad first shown at t
                // is marked expired by the first pick after t+10 s, yet it is still shown on that
                // pick.
                if(nativeMode == "timer" && it.firstUsedAt != 0L) {
                    val localTime = (getNativeAbConfig("nativeModeTimerExpirerAt").toIntOrNull() ?: 10)
                    if(it.firstUsedAt < System.currentTimeMillis() - (1000 * localTime)) {
                        it.globalExpired = true
                    }
                }

                if(nativeMode == "impression") {
                    // An ad whose usedGlobalCounter reaches the limit (default 3) is marked
                    // expired, but it is still shown on that pick.
                    val localCounter = (getNativeAbConfig("nativeModeImpressionExpirerAt").toIntOrNull() ?: 3)
                    if(it.usedGlobalCounter >= localCounter) {
                        it.globalExpired = true
                    }
                }

                it.used = true
                it.usedCount += 1
                PopulateNativeAdView(it.ad, unifiedAdBinding)
            }

            // Loading mechanic
            if(nativeMode == "default") {
                // Forces a new request once no ready unified ad is left that is unused, or
                // unexpired in other modes. loadAdUnified's own guards may still skip it.
                val readyAdStruct = nativeAdCoreContainer.ads.filter { it.type == "unified" }.filter { it.ready }.firstOrNull { !it.used }
                if(readyAdStruct == null) {
                    loadAdUnified(unifiedAdBinding.root.context, true)
                }
            } else {
                val readyAdStruct = nativeAdCoreContainer.ads.filter { it.type == "unified" }.filter { it.ready }.find { !it.globalExpired }
                if(readyAdStruct == null) {
                    loadAdUnified(unifiedAdBinding.root.context, true)
                }
            }

            registerViewId(viewId, adStruct?.id ?: 0L)
            return adStruct?.id ?: 0L
        }

        /**
         * Same selection, expiry and reload steps as the unified overload, but over "text" ads and
         * shown in a TemplateView.
         */
        fun showAd(nativeView: TemplateView, viewId: String):Long {

            val nativeMode = getNativeAbConfig("nativeMode")

            var adStruct : NativeAdStruct? = null
            val removeUsedFilter = nativeMode != "default"

            adStruct = if(removeUsedFilter)
                            nativeAdCoreContainer.ads.filter { it.type == "text" }.firstOrNull { it.ready && !it.globalExpired }
                        else
                            nativeAdCoreContainer.ads.filter { it.type == "text" }.filter { !it.used }.firstOrNull {
                                it.ready
                            }

            if(adStruct == null) {
                adStruct = nativeAdCoreContainer.ads.filter { it.type == "text" }.find { it.ready }
            }

            val cfg =  FirebaseRemoteConfig.getInstance().getString("abTest_nativeButtonColor")
            // The call-to-action color comes from an A/B remote value. Color.parseColor throws on
            // a value it cannot parse, and that exception leaves showAd.
            val buttonColorHex = if(cfg.isNotEmpty()) cfg else "#4285f4"

            adStruct?.let {

                if(it.firstUsedAt == 0L) {
                    it.firstUsedAt = System.currentTimeMillis()
                }

                it.usedGlobalCounter += 1

                if(nativeMode == "timer" && it.firstUsedAt != 0L) {
                    val localTime = (getNativeAbConfig("nativeModeTimerExpirerAt").toIntOrNull() ?: 10)
                    if(it.firstUsedAt < System.currentTimeMillis() - (1000 * localTime)) {
                        it.globalExpired = true
                    }
                }

                if(nativeMode == "impression") {
                    val localCounter = (getNativeAbConfig("nativeModeImpressionExpirerAt").toIntOrNull() ?: 3)
                    if(it.usedGlobalCounter >= localCounter) {
                        it.globalExpired = true
                    }
                }

                it.used = true
                it.usedCount += 1
                nativeView.setStyles(NativeTemplateStyle.Builder()
                    .withCallToActionBackgroundColor(ColorDrawable(Color.parseColor(buttonColorHex)))
                    .build())
                nativeView.setNativeAd(it.ad)
            }

            // Loading mechanic
            if(nativeMode == "default") {
                val readyAdStruct = nativeAdCoreContainer.ads.filter { it.type == "text" }.filter { it.ready }.firstOrNull { !it.used }
                if(readyAdStruct == null) {
                    loadAdText(nativeView.context, true)
                }
            } else {
                val readyAdStruct = nativeAdCoreContainer.ads.filter { it.type == "text" }.filter { it.ready }.find { !it.globalExpired }
                if(readyAdStruct == null) {
                    loadAdText(nativeView.context, true)
                }
            }

            // 0 means no ad, and registerViewId ignores it.
            val adId = adStruct?.id ?: 0L

            registerViewId(viewId, adId)
            return adId
        }
    }
}
