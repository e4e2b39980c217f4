/*
 * Failure listener for text native ad requests: it clears the shared text loading flag only after
 * the loader stops reporting any request in progress.
 */
package com.taldario.common

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

class LoadAdTextListener(private val adLoader: Ref.ObjectRef<AdLoader>) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        if (adLoader.element.isLoading.not()) {
            NativeAdManager.nativeAdCoreContainer.isLoadingText = false
        }
    }
}
