/*
 * Shows a small native ad inside Compose, but only when the ad manager allows it and has an ad
 * ready. It inflates a layout into an AndroidView and hands the layout's template view to the
 * manager. The id returned by showAd is kept in a remembered LongRef, so the dispose effect can
 * remove that same ad when the composable leaves composition or the lifecycle changes.
 */
package com.taldario.natural_remedies.common

import android.view.LayoutInflater

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView

import com.taldario.common.NativeAdManager
import com.taldario.natural_remedies.R

import kotlin.jvm.internal.Ref

@Composable
fun AdNativeComposeView() {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Writing a LongRef does not trigger recomposition, and remember keeps the same holder across
    // recompositions.
    val adId = remember { Ref.LongRef() }

    DisposableEffect(lifecycleOwner.lifecycle) {
        onDispose {
            NativeAdManager.Shared.removeFromView(adId.element,"")
            // Clearing the id after removal leaves no stale id for a later dispose.
            adId.element = 0
        }
    }

    // If either check fails, nothing is emitted and the id stays 0, so a dispose then passes 0 to
    // removeFromView.
    if (NativeAdManager.Shared.nativeLockerChecker() && NativeAdManager.Shared.HasAdReady("text")) {
        // update runs after the factory has inflated the layout, and each showAd result overwrites
        // the stored id.
        AndroidView(
            factory = { context ->
                LayoutInflater.from(context).inflate(R.layout.native_ad_container_small, null,false)
            },
            modifier = Modifier.fillMaxWidth(),
            update = { view ->
                val nativeAdView: TemplateView = view.findViewById(R.id.native_template)
                adId.element = NativeAdManager.Shared.showAd(nativeAdView,"")
            }
        )
    }
}
