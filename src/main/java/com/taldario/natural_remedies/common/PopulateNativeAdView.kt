package com.taldario.natural_remedies.common

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.taldario.natural_remedies.databinding.AdUnifiedBinding

/**
 * Fills the unified native ad layout from the ad and hands its views to the NativeAdView, which
 * shows the media and counts taps and views. Parts the ad lacks are hidden.
 */
fun PopulateNativeAdView(nativeAd: NativeAd, unifiedAdBinding: AdUnifiedBinding) {
    val nativeAdView = unifiedAdBinding.root

    unifiedAdBinding.adHeadline.text = nativeAd.headline
    setOptionalText(unifiedAdBinding.adBody, nativeAd.body)
    setOptionalText(unifiedAdBinding.adCallToAction, nativeAd.callToAction)
    val icon = nativeAd.icon
    if (icon == null) {
        unifiedAdBinding.adIcon.visibility = View.GONE
    } else {
        unifiedAdBinding.adIcon.setImageDrawable(icon.drawable)
        unifiedAdBinding.adIcon.visibility = View.VISIBLE
    }

    nativeAdView.setHeadlineView(unifiedAdBinding.adHeadline)
    nativeAdView.setBodyView(unifiedAdBinding.adBody)
    nativeAdView.setCallToActionView(unifiedAdBinding.adCallToAction)
    nativeAdView.setIconView(unifiedAdBinding.adIcon)
    nativeAdView.setMediaView(unifiedAdBinding.adMedia)
    nativeAdView.setNativeAd(nativeAd)
}

private fun setOptionalText(view: TextView, text: String?) {
    if (text.isNullOrEmpty()) {
        view.visibility = View.GONE
    } else {
        view.text = text
        view.visibility = View.VISIBLE
    }
}
