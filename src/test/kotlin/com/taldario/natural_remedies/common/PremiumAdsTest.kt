/*
 * Follows a user from unpaid to premium on MainActivity detail screens, with StubServer data and
 * notification permission granted. The ads SDK is initialised and a detail page opened. Billing's
 * false answer then brings an AdView into the banner, and DataSync.offlineAllowed is false.
 * IAP_ManagerTest.connected then reports a purchase, which must empty and hide the banner on the
 * screen already open and allow offline reading. A newly opened detail gets no banner, and
 * GDPRChecker.gdprCheck returns without marking consent checked or leaving loading on.
 */
package com.taldario.natural_remedies.common

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.taldario.common.GDPRChecker
import com.taldario.natural_remedies.BrowseTools
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies.R
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * The paths that premium closes, reached once billing reports a purchase (the test's own
 * stand-in for Play's answer, see IAP_ManagerTest): the banner, the consent request, and offline reading opens.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumAdsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val consentChecked = GDPRChecker.checked

    @Before
    fun server() {
        StubServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun restoreConsent() {
        GDPRChecker.checked = consentChecked
    }

    /**
     * BrowseTools.waitUntil polls cond and returns whether it became true; the message names the
     * step that timed out.
     */
    private fun waitFor(what: String, cond: () -> Boolean) = assertTrue("timed out waiting for $what", BrowseTools.waitUntil(done = cond))

    private fun openDetail(): Activity {
        // A detailview message plus a one-entry list naming aloe-gel is what MainActivity receives
        // here to open that remedy's detail.
        val data = DataMessageStruct().apply { data_map["type"] = "detailview"; data_map["open"] = "0"; data_map["back"] = "true" }
        val intent = Intent(app, MainActivity::class.java).putExtra("data_obj", data)
            .putParcelableArrayListExtra("data_as_list", arrayListOf(DataMessageStructList("aloe-gel", "rimedi", "en", "")))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun banner(screen: Activity) = screen.findViewById<ViewGroup>(R.id.bannerContainer)!!

    @Test
    fun aPurchaseTakesTheBannerOffAndNeitherAdsNorConsentComeBack() {
        CommonData.getInstance().initializeMobileAds(app)
        waitFor("the ads SDK") { CommonData.getInstance().isMobileAdsReady.value == true }
        val unpaid = openDetail()
        // The wait is for false, not just non-null, so the banner check below runs for a user
        // billing has already called unpaid.
        waitFor("billing's answer") { CommonData.getInstance().isPremium.value == false }
        waitFor("the banner of an unpaid user") { banner(unpaid).visibility == View.VISIBLE && banner(unpaid).getChildAt(0) is AdView }
        assertFalse(DataSync.offlineAllowed(app))

        // A new IAP_Manager, not one the open screen holds, reports the purchase, so the screen
        // must react to the shared premium state.
        IAP_ManagerTest.connected(app, IAP_ManagerTest.PlayBilling(listOf(IAP_ManagerTest.subscription("token-1"))))
        waitFor("the banner taken off the open screen") { banner(unpaid).visibility == View.GONE && banner(unpaid).childCount == 0 }
        assertTrue(DataSync.offlineAllowed(app))

        val paid = openDetail()
        waitFor("the detail's banner place") { banner(paid).visibility == View.GONE }
        assertTrue(banner(paid).childCount == 0)
        // the home's consent check asks premium users nothing
        GDPRChecker.checked = false
        GDPRChecker.gdprCheck(paid, paid, paid as MainActivity)
        // Both flags still false means gdprCheck neither asked for consent nor started loading for
        // a premium user.
        assertFalse(GDPRChecker.checked)
        assertFalse(GDPRChecker.loading.value!!)
    }
}
