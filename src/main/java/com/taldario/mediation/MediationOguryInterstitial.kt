/*
 * Loads an Ogury interstitial for a Google mediation request, shows it on demand and relays its
 * events back. loadAd decodes the "parameter" JSON into MediationOguryStruct, creates the
 * interstitial with this object as its listener and starts the load, reporting configuration or
 * Ogury errors through callback.onFailure. Once Ogury calls onAdLoaded, callback.onSuccess returns
 * the MediationInterstitialAdCallback that later click, close and impression events use; mediation
 * then calls showAd to display the loaded ad.
 */
package com.taldario.mediation

import android.content.Context

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.taldario.configuration.AppConfiguration
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener
import com.ogury.ad.common.OguryMediation

import kotlinx.serialization.json.Json

class MediationOguryInterstitial(
    val adConfiguration: MediationInterstitialAdConfiguration,
    val callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
) : MediationInterstitialAd, OguryInterstitialAdListener {

    val TAG = "MediationOguryInt"

    private var interstitial: OguryInterstitialAd? = null

    fun loadAd(){
        val adUnitIdJsonStr = adConfiguration.serverParameters.getString("parameter")

        if(adUnitIdJsonStr != null){
            try{ // prova a decodificare il json per ottenere l'adUnit ID
                val adUnitId = Json.decodeFromString<MediationOguryStruct>(adUnitIdJsonStr)
                // An empty adUnitId is rejected before any Ogury object is created.
                if(adUnitId.adUnitId != ""){
                    // Identifies this adapter to Ogury with the same name and version as the
                    // banner loader.
                    val mediation = OguryMediation("MediationOgury", "1.0.0")
                    // is test?
                    val adUnit = if(!AppConfiguration.Shared.oguryTest){
                        // Test mode appends "_test", so "abc" becomes "abc_test".
                        adUnitId.adUnitId
                    }else{
                        "${adUnitId.adUnitId}_test"
                    }
                    this.interstitial = OguryInterstitialAd(adConfiguration.context, adUnit, mediation).apply {
                        setListener(this@MediationOguryInterstitial)
                    }
                    this.interstitial?.load()
                }else{
                    // Configuration failures share code 404 and domain "oguryCustom" and differ
                    // only in the message.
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


    override fun showAd(context: Context) {
        // Does nothing if loadAd never created the interstitial; the context argument is not used.
        interstitial?.show()
    }

    // callback relativa all'interstitial della mediator
    private var interstitialAdCallback: MediationInterstitialAdCallback? = null

    override fun onAdClicked(interstitialAd: OguryInterstitialAd) {
        // Unlike the banner, a click is reported only as a click, with no open or
        // leave-application events.
        interstitialAdCallback?.reportAdClicked()
    }

    override fun onAdClosed(interstitialAd: OguryInterstitialAd) {
        interstitialAdCallback?.onAdClosed()
    }

    override fun onAdError(interstitialAd: OguryInterstitialAd, error: OguryAdError) {
        error.message
        // Ogury's error code is kept, and a null message becomes "unknown".
        callback.onFailure(AdError(error.code, error.message ?: "unknown", "oguryCustom"))
    }

    override fun onAdImpression(interstitialAd: OguryInterstitialAd) {
        interstitialAdCallback?.reportAdImpression()
    }

    override fun onAdLoaded(interstitialAd: OguryInterstitialAd) {
        // Keeps the callback returned by onSuccess for the later click, close and impression
        // events.
        interstitialAdCallback = callback.onSuccess(this@MediationOguryInterstitial)
    }

}
