/*
 * Drives Interstitial.TriggerNewView with a loaded InterstitialAd injected by reflection, whose
 * show only records the activity. Each openView first advances the main looper 400 ms, past the
 * 350 ms double-tap window, then triggers a view and advances 200 ms more, so every call is
 * accepted. The sequence shows one ad across the first two views and none across the next two,
 * still under three seconds after that ad. No ad shows once premium is set, while the view
 * callback runs for every accepted view.
 */
package com.taldario.natural_remedies.common

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.taldario.natural_remedies.TermsOfService
import com.taldario.natural_remedies._AppInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class InterstitialTest {
    private val shown = mutableListOf<Activity>()

    /** The ad the SDK would have loaded (the stand-in never fills). */
    private val ad = object : InterstitialAd() {
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback) {}
        override fun show(activity: Activity) { shown += activity }
    }

    private fun set(name: String, value: Any?) =
        Interstitial::class.java.getDeclaredField(name).apply { isAccessible = true }.set(Interstitial.getInstance(), value)

    @Test
    fun anAdShowsOnEverySecondViewAtLeastThreeSecondsApartAndNeverForPremium() {
        val activity = Robolectric.buildActivity(TermsOfService::class.java).setup().get()
        set("mInterstitialAd", ad); set("counter", 0); set("lastDisplayed", 0L)
        var opened = 0
        fun openView() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            Interstitial.getInstance().TriggerNewView(activity, true, false, _AppInterface { opened++ })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        // The finally clears the injected ad from the singleton even when an assertion fails.
        try {
            openView(); openView()
            assertEquals(listOf(2, 1), listOf(opened, shown.size))
            openView(); openView()
            assertEquals(listOf(4, 1), listOf(opened, shown.size))

            // A real three-second sleep rather than looper time, so the next views fall outside
            // the ad spacing and only premium can account for no ad showing.
            Thread.sleep(3000)
            CommonData.getInstance().isPremium.value = true
            openView(); openView()
            assertEquals(listOf(6, 1), listOf(opened, shown.size))
            // A second tap within 350 ms opens nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            // No looper time passes between these two calls, so the second lands inside the 350 ms
            // window; opened goes from 6 to 7, not 8.
            Interstitial.getInstance().TriggerNewView(activity, true, false, _AppInterface { opened++ })
            Interstitial.getInstance().TriggerNewView(activity, true, false, _AppInterface { opened++ })
            assertEquals(7, opened)
        } finally {
            set("mInterstitialAd", null)
        }
    }
}
