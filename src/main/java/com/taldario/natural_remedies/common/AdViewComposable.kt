/*
 * Shows an AdMob banner under screen content, but only once the shared ads-ready LiveData reports
 * true and the user is neither premium nor under the remote-config "debug" flag. The container
 * composables lay out content in a weighted box and put a banner composable beneath it. The banner
 * composables differ only in height: one fixes the slot to the computed ad size, the other wraps
 * the view. Each banner comes from rememberAdMobWithLifecycle, which keeps one AdView per call
 * site, loads it with AdMob and APS extras, and ties pause, resume and destroy to the host
 * lifecycle.
 */
package com.taldario.natural_remedies.common

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

@Composable
fun AdViewComposable() {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current

    // The initial value false means no banner is composed until the LiveData emits true.
    val showAds by CommonData.getInstance().isMobileAdsReady.observeAsState(false)
    when (showAds) {
        true ->{
            // Premium users and builds with the remote "debug" flag set get no banner; getBoolean
            // gives false for a key that has no value.
            if(!CommonData.getInstance().isPremium() && !FirebaseRemoteConfig.getInstance().getBoolean("debug")){
                // The fixed height, taken from the same ad size the AdView is given, reserves the
                // banner's space even before the ad has loaded.
                Box(
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxWidth()
                        .height(AdManager.getAdSize(context).height.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val adView = rememberAdMobWithLifecycle()
                        AndroidView(factory = { adView })
                    } else {
                        val adView = rememberAdMobWithLifecycle()
                        AndroidView(factory = { adView })
                    }
                }
            }
        }
        else -> {}
    }

}

@Composable
fun AdViewComposableContainer(content: @Composable () -> Unit) {
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the content whatever height remains after the banner is measured, so
        // the banner sits at the bottom; with no banner, content fills the whole column.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.fillMaxSize().weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        AdViewComposable()
    }
}
@Composable
fun AdViewComposableContainerFlexHeight(content: @Composable () -> Unit) {
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.fillMaxSize().weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
        // Same layout as AdViewComposableContainer, but the banner row takes the AdView's own
        // height instead of a reserved one.
        AdViewComposableFlexHeight()
    }
}

@Composable
fun AdViewComposableFlexHeight() {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current

    val showAds by CommonData.getInstance().isMobileAdsReady.observeAsState(false)
    when (showAds) {
        true ->{
            if(!CommonData.getInstance().isPremium() && !FirebaseRemoteConfig.getInstance().getBoolean("debug")){
                // No height modifier, so the box wraps the AdView and stays empty-height until the
                // view has laid out an ad.
                Box(
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val adView = rememberAdMobWithLifecycle()
                        AndroidView(factory = { adView })
                    } else {
                        val adView = rememberAdMobWithLifecycle()
                        AndroidView(factory = { adView })
                    }
                }
            }
        }
        else -> {}
    }

}

// Forwards lifecycle events of the host to the banner.
private fun getAdLifecycleObserver(adView: AdView): LifecycleEventObserver =
    LifecycleEventObserver { _, event ->
        when (event) {
            // The host's lifecycle drives the view: resumes and pauses follow the screen, and the
            // view is destroyed with its host.
            Lifecycle.Event.ON_RESUME -> adView.resume()
            Lifecycle.Event.ON_PAUSE -> adView.pause()
            Lifecycle.Event.ON_DESTROY -> adView.destroy()
            else -> {}
        }
    }

@Composable
private fun rememberAdMobWithLifecycle(): AdView {
    val context = LocalContext.current
    // With no keys, the same AdView is kept across recompositions at this call site; it is built
    // with the context of the first composition.
    val adView = remember {
        AdView(context).apply {
            setAdSize(AdManager.getAdSize(context))
            adUnitId = Constants.ADMOB_BANNER_UNIT
        }
    }
    val adRequest = AdRequest.Builder()
    // An empty bundle still registers AdMobAdapter extras on the request alongside the APS ones.
    adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle())
    // The APS bid bundle is built for a fixed 320 by 50 slot, whatever size AdManager gives the
    // view.
    adRequest.addNetworkExtrasBundle(APSAdMobCustomEvent::class.java, DTBAdUtil.createAdMobBannerRequestBundle(
        Constants.APS_BANNER_320_50,320, 50))
    adView.loadAd(adRequest.build())
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and adView, so a new lifecycle owner disposes the old observer and
    // registers one on the new lifecycle.
    DisposableEffect(key1 = lifecycle, key2 = adView) {
        val adLifecycleObserver = getAdLifecycleObserver(adView)
        lifecycle.addObserver(adLifecycleObserver)

        // Runs when the banner leaves composition, for example when showAds turns false, so the
        // view is destroyed there too and a new one is remembered if the banner returns.
        onDispose {
            adView.destroy()
            lifecycle.removeObserver(adLifecycleObserver)

        }
    }

    return adView
}

/** The banner of a list's last item: the flexible-height banner inside the given modifier. */
@Composable
fun DefaultAdComposable(modifier: Modifier = Modifier) {
    // The caller's modifier sets the slot's size and placement; the banner is centred inside it.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AdViewComposableFlexHeight()
    }
}
