/*
 * Loads one Ogury 320x50 banner for a Google mediation request and relays its events back. loadAd
 * decodes the "parameter" JSON into MediationOguryStruct, builds the banner view with this object
 * as its listener and starts the load; config errors and Ogury errors both end in
 * callback.onFailure. onAdLoaded calls callback.onSuccess, whose returned
 * MediationBannerAdCallback then carries click, close and impression events; events that arrive
 * before that are dropped by the null-safe calls.
 */
package com.taldario.mediation

import android.view.View

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.taldario.configuration.AppConfiguration
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryBannerAdSize
import com.ogury.ad.OguryBannerAdView
import com.ogury.ad.OguryBannerAdViewListener
import com.ogury.ad.common.OguryMediation

import kotlinx.serialization.json.Json

class MediationOguryBanner(
    val adConfiguration: MediationBannerAdConfiguration,
    val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
) : MediationBannerAd, OguryBannerAdViewListener {
    val TAG = "MediationOguryBanner"
    private var bannerView: OguryBannerAdView? = null
    override fun getView(): View {
        // Precondition: loadAd must have built the view; onSuccess is only called from onAdLoaded,
        // which comes from that view, so mediation asks for it after it exists.
        return this.bannerView!!
    }

    fun loadAd(){
        val adUnitIdJsonStr = adConfiguration.serverParameters.getString("parameter")
        if(adUnitIdJsonStr != null){
            try{ // prova a decodificare il json per ottenere l'adUnit ID
                val adUnitId = Json.decodeFromString<MediationOguryStruct>(adUnitIdJsonStr)
                // An empty adUnitId is rejected before any Ogury object is created.
                if(adUnitId.adUnitId != "") {
                    // Name and version identifying this adapter to Ogury; the version matches
                    // MediationOgury.getVersionInfo.
                    val mediation = OguryMediation("MediationOgury", "1.0.0")
                    // is test?
                    val adUnit = if(!AppConfiguration.Shared.oguryTest){
                        // In test mode the id gains a suffix, so "abc" becomes "abc_test".
                        adUnitId.adUnitId
                    }else{
                        "${adUnitId.adUnitId}_test"
                    }
                    //load banner ad
                    this.bannerView = OguryBannerAdView(context = adConfiguration.context, adUnit = adUnit, size = OguryBannerAdSize.SMALL_BANNER_320x50, mediation = mediation).apply {
                        setListener(this@MediationOguryBanner)
                    }
                    this.bannerView?.load()
                }else{
                    // All three configuration failures use code 404 and domain "oguryCustom" and
                    // differ only in their message.
                    callback.onFailure(AdError(404, "invalid json configuration missing adUnitId", "oguryCustom"))
                }
            }catch (e:Exception){
                // gestione dell'errore
                callback.onFailure(AdError(404, "invalid json configuration invalid json", "oguryCustom"))
            }
        }else{
            callback.onFailure(AdError(404, "invalid json configuration", "oguryCustom"))
        }
    }

    // gestione per la classe dell'add essendo che ci si trova nell'banner load
    private var bannerAdCallback: MediationBannerAdCallback? = null

    /**
     * One Ogury click is reported to mediation as a click, an open and leaving the application, in
     * that order.
     */
    override fun onAdClicked(bannerAd: OguryBannerAdView) {
        bannerAdCallback?.reportAdClicked()
        bannerAdCallback?.onAdOpened()
        bannerAdCallback?.onAdLeftApplication()
    }

    override fun onAdClosed(bannerAd: OguryBannerAdView) {
        bannerAdCallback?.onAdClosed()
    }

    override fun onAdError(bannerAd: OguryBannerAdView, error: OguryAdError) {
        error.message
        // Ogury's own error code is passed through, and a null message becomes "unknown".
        callback.onFailure(AdError(error.code, error.message ?: "unknown", "oguryCustom"))
    }

    override fun onAdImpression(bannerAd: OguryBannerAdView) {
        bannerAdCallback?.reportAdImpression()
    }

    override fun onAdLoaded(bannerAd: OguryBannerAdView) {
        // Keeps the callback returned by onSuccess for the later click, close and impression
        // events.
        bannerAdCallback = callback.onSuccess(this@MediationOguryBanner)
    }

}
