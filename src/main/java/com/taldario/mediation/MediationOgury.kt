/*
 * Plugs the Ogury SDK into Google Mobile Ads mediation as a custom adapter: it reports the SDK and
 * adapter versions, starts Ogury once from a JSON server parameter, and hands each banner or
 * interstitial request to a per-format loader object. Initialization reads the "parameter" string
 * of the first mediation configuration, decodes it into MediationOguryStruct to get the asset key,
 * starts Ogury with it and forwards the start outcome to the initialization callback. Each load
 * call builds a new loader, stores it in a field and calls its loadAd; the field keeps the loader
 * referenced while it waits for Ogury's asynchronous listener calls.
 */
package com.taldario.mediation

import android.content.Context

import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.taldario.configuration.AppConfiguration
import com.ogury.core.OguryError
import com.ogury.core.OguryLog
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryOnStartListener

import kotlinx.serialization.json.Json

class MediationOgury: Adapter() {
    val TAG = "MediationOgury"
    
    override fun getSDKVersionInfo(): VersionInfo {
        val splits = Ogury.getSdkVersion().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (splits.size >= 4) {
            val major = splits[0].toInt()
            val minor = splits[1].toInt()
            val micro = splits[2].toInt() * 100 + splits[3].toInt()
            VersionInfo(major, minor, micro)
        } else if (splits.size == 3) {
            VersionInfo(splits[0].toInt(), splits[1].toInt(), splits[2].toInt())
        } else {
            VersionInfo(0, 0, 0)
        }
    }

    override fun getVersionInfo(): VersionInfo {
        // Fixed adapter version; the same "1.0.0" is sent to Ogury through OguryMediation in the
        // banner and interstitial loaders.
        return VersionInfo(1,0,0)
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    ) {
        // logs for debugging
        if(AppConfiguration.Shared.oguryTest){
            // The same oguryTest flag makes the loaders append "_test" to the ad unit id.
            OguryLog.enable(OguryLog.Level.DEBUG)
        }
        // start ogury
        val mediationConfig = mediationConfigurations.firstOrNull()?.serverParameters?.getString("parameter")
        if(mediationConfig != null){
            try { // prove a decodificare il json del parametro per ogury per ottenere l'asset id
                // A malformed JSON string throws here and is caught below; an exception thrown
                // synchronously by Ogury.start inside the try is reported the same way.
                val ogurySinglecfg = Json.decodeFromString<MediationOguryStruct>(mediationConfig)
                Ogury.start(context, ogurySinglecfg.assetKey, object :
                    OguryOnStartListener {
                    override fun onFailed(error: OguryError) {
                        // The OguryError is not forwarded, so a start failure and a JSON decode
                        // failure reach the callback with the same message.
                        initializationCompleteCallback.onInitializationFailed("wrong json configuration")
                    }

                    override fun onStarted() {
                        initializationCompleteCallback.onInitializationSucceeded()
                    }

                })
            }catch (e:Exception){
                initializationCompleteCallback.onInitializationFailed("wrong json configuration")
            }
        }else{
            initializationCompleteCallback.onInitializationFailed("missing json configuration")
        }

    }

    /**
     * Holds only the latest banner loader; a new request replaces the previous one.
     */
    private var bannerLoader: MediationOguryBanner? = null
    override fun loadBannerAd(
        adConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        // load banner
        bannerLoader = MediationOguryBanner(adConfiguration, callback)
        bannerLoader?.loadAd()
    }

    private var interstitialLoader: MediationOguryInterstitial? = null
    override fun loadInterstitialAd(
        adConfiguration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        // Same pattern as the banner: the newest loader replaces any earlier one and stays
        // referenced until its listener calls arrive.
        interstitialLoader = MediationOguryInterstitial(adConfiguration, callback)
        interstitialLoader?.loadAd()
    }

}
