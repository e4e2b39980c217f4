// Stand-in for the Ogury SDK: a banner view that stays empty. load reports a no-fill OguryAdError
// to the listener on the main thread. Kotlin, because the app calls the constructor with named
// arguments.
package com.ogury.ad

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.ogury.ad.common.OguryMediation

class OguryBannerAdView(
    context: Context,
    adUnit: String,
    size: OguryBannerAdSize,
    mediation: OguryMediation? = null
) : FrameLayout(context) {
    private var listener: OguryBannerAdViewListener? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setListener(listener: OguryBannerAdViewListener?) {
        this.listener = listener
    }

    fun load() {
        handler.post {
            listener?.onAdError(this, OguryAdError(OguryAdError.NO_FILL, "No ad to show"))
        }
    }
}
