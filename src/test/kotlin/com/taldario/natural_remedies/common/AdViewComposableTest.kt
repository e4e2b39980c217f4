/*
 * Counts AdView instances in the window after composing AdViewComposableContainer around plain
 * text. Each count builds a fresh activity, so every reading comes from a new composition that
 * sees the current CommonData flags. The three readings show that no banner appears before
 * isMobileAdsReady is true, one appears after it, and none appears again once isPremium is true.
 */
package com.taldario.natural_remedies.common

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import com.google.android.gms.ads.AdView
import com.taldario.natural_remedies.ScreenTools
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdViewComposableTest {
    private fun bannersShown(): Int {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AdViewComposableContainer { Text("content") } }
        ScreenTools.idle()
        return ScreenTools.views(activity.window.decorView).count { it is AdView }
    }

    @Test
    fun theBannerWaitsForTheAdsSdkAndNeverShowsForPremium() {
        val common = CommonData.getInstance()
        assertEquals(0, bannersShown())
        common.isMobileAdsReady.value = true
        assertEquals(1, bannersShown())
        common.isPremium.value = true
        assertEquals(0, bannersShown())
    }
}
