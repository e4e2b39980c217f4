package com.taldario.natural_remedies.common

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * What a screen needs for ads and purchases: the bottom banner of its view, or, on the premium
 * screen, the billing manager that lists the plans and buys them.
 */
class AdManager_InsideActivity(
    mActivity: Activity,
    lifecycleOwner: LifecycleOwner,
    view: View?,
    // The placement name ("home", "detail"...); every placement shows the same banner unit.
    @Suppress("UNUSED_PARAMETER") banner_id: String
) {
    @JvmField
    val adManager: AdManager = AdManager(mActivity, lifecycleOwner, view)

    @JvmField
    var iapManager: IAP_Manager? = null

    /** Compose screens draw their own banner; they have no view to place one in. */
    constructor(mActivity: Activity, lifecycleOwner: LifecycleOwner, banner_id: String) :
            this(mActivity, lifecycleOwner, null, banner_id)

    /** The premium screen: no banner, a billing manager that also loads the plans when querySku. */
    constructor(mActivity: Activity, lifecycleOwner: LifecycleOwner, querySku: Boolean) :
            this(mActivity, lifecycleOwner, null, "premium") {
        iapManager = IAP_Manager(mActivity).also {
            it.querySku = querySku
            lifecycleOwner.lifecycle.addObserver(it)
        }
    }

    fun PreHeightBannerView(activity: Activity) {
        adManager.reserveHeight(activity)
    }
}
