package com.taldario.natural_remedies

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.arch.core.internal.SafeIterableMap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.LifecycleRegistry
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.taldario.common.GDPRChecker
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.IAP_Manager
import com.taldario.natural_remedies.common.RouteView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.StubServer
import java.time.Duration

/**
 * The premium screen with the real billing package, whose service is absent here: the user
 * stays unpaid and no purchase starts. The plans come from the premium config once billing names their prices.
 */
@RunWith(RobolectricTestRunner::class)
class Fragment_Premium_V2Test {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val consentChecked = GDPRChecker.checked
    private val premium get() = CommonData.getInstance().isPremium.value

    @Before
    fun server() {
        StubServer.start()
        ShadowChoreographer.setPaused(true) // frames as the clock moves: the page's placeholders pulse as long as it waits for billing
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun restore() {
        GDPRChecker.checked = consentChecked
    }

    private fun waitFor(what: String, cond: () -> Boolean) = assertTrue("timed out waiting for $what", BrowseTools.waitUntil(done = cond))

    /** A subscription's details as billing reports them, priced in euro. */
    private fun plan(id: String, micros: Long): ProductDetails = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        .apply { isAccessible = true }.newInstance(
            """{"productId":"$id","type":"subs","title":"$id","name":"$id","description":"","subscriptionOfferDetails":[""" +
                """{"basePlanId":"base","offerIdToken":"offer-$id","offerTags":[],"pricingPhases":[{"priceAmountMicros":$micros,""" +
                """"priceCurrencyCode":"EUR","formattedPrice":"€","billingPeriod":"P1M","recurrenceMode":1,"billingCycleCount":0}]}]}""")

    @Test
    fun billingAnswersUnpaidAndThePlansStartNoPurchase() {
        // the home's consent check waits for billing's answer, then runs
        GDPRChecker.checked = false
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        waitFor("billing's answer") { premium != null }
        assertEquals(false, premium)
        waitFor("the consent check") { GDPRChecker.checked }

        shadowOf(home).clearNextStartedActivities()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the app's double-tap guard
        RouteView.open(home, Uri.parse("natural-remedies://view/premium"))
        val screen = Robolectric.buildActivity(MainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val fragment = screen.supportFragmentManager.findFragmentByTag("Fragment_Premium_V2")!!
        // without product details from billing the page keeps its placeholders: no plan, no buy button
        BrowseTools.waitUntil(1500) { false }
        assertFalse(BrowseTools.texts(screen).any { it.contains("Subscribe") })

        // the screen's own billing manager, as the composable registered it on the fragment's view
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
            .get(fragment.viewLifecycleOwner.lifecycle) as SafeIterableMap<*, *>
        val manager = observers.map { it.key }.filterIsInstance<IAP_Manager>().single()
        manager.onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            listOf(plan("premium_monthly_v1", 4_990_000), plan("premium_yearly_v1", 39_990_000)))
        waitFor("the plans, the price of the default plan and the questions") {
            BrowseTools.texts(screen).containsAll(listOf("Monthly", "Yearly", "4.99 € a month", "Subscribe monthly", "How do I cancel?", "No ads"))
        }
        shadowOf(screen).clearNextStartedActivities()
        ScreenTools.semanticsNodes(screen).first { ScreenTools.nodeText(it) == "Subscribe monthly" && it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        BrowseTools.waitUntil(1000) { false }
        assertNull("no purchase screen starts", shadowOf(screen).nextStartedActivity)
        assertEquals(false, premium)
    }
}
