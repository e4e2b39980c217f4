package com.taldario.common

import android.content.Context
import com.taldario.natural_remedies.common.AppCommonDataStore
import com.taldario.natural_remedies.common.CommonData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

/**
 * Initialises Mobile Ads only when the persisted GDPR status is "ok"; otherwise clears the
 * `checked` flag.
 */
@Suppress("UNUSED_VARIABLE")
suspend fun CoroutineScope.initAdsIfConsentOk(context: Context) {
    // An empty flow becomes "", so anything but "ok" clears `checked` and skips Mobile Ads.
    val gdprStatus = AppCommonDataStore.Shared.getGdprStatus(context).firstOrNull() ?: ""
    if (gdprStatus == "ok") {
        CommonData.getInstance().initializeMobileAds(context)
    } else {
        GDPRChecker.Shared.checked = false
    }
}
