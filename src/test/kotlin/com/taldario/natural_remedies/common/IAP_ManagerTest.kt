/*
 * Exercises IAP_Manager, which sets CommonData.isPremium from Play billing results. The tests swap
 * its private billingClient, through reflection, for PlayBilling, a BillingClient whose used calls
 * answer OK at once. connected builds a manager, injects that client, then reports a successful
 * setup and idles the main looper, so purchases are queried, acknowledged and published before any
 * assertion. The cases cover the real client with no billing service, a purchased and a pending
 * subscription, an OK update without purchases, a failed setup and a cancelled flow. Each case
 * expects premium true only when a purchased subscription was reported.
 */
package com.taldario.natural_remedies.common

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.taldario.natural_remedies.BrowseTools
import com.taldario.natural_remedies.ScreenTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * IAP_Manager is the one place that decides CommonData.isPremium, from what Play billing answers.
 * Only these tests' own calls stand in for billing's answers; the app sets premium nowhere else.
 */
@RunWith(RobolectricTestRunner::class)
class IAP_ManagerTest {
    /**
     * A getter, so the application is fetched at each use rather than captured when the test
     * instance is built.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Nullable: null means no billing answer has been published yet, which is why the first test
     * waits for it to leave null before comparing.
     */
    private val premium get() = CommonData.getInstance().isPremium.value

    /** Play billing on a device where [owned] are the user's subscriptions; it keeps the tokens acknowledged. */
    class PlayBilling(private val owned: List<Purchase>) : BillingClient() {
        /**
         * Tokens passed to acknowledgePurchase, in call order; tests compare this list with the
         * purchases that should have needed acknowledging.
         */
        val acknowledged = mutableListOf<String>()
        private val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        override fun isReady() = true
        /**
         * Answers synchronously with OK and the same owned list whatever the params, so every
         * query the manager makes sees identical purchases.
         */
        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, owned)
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            acknowledged += params.purchaseToken
            listener.onAcknowledgePurchaseResponse(ok)
        }
        override fun getConnectionState() = ConnectionState.CONNECTED
        override fun isFeatureSupported(feature: String) = ok
        /**
         * Setup finishes immediately with OK, inside the startConnection call itself.
         */
        override fun startConnection(listener: com.android.billingclient.api.BillingClientStateListener) = listener.onBillingSetupFinished(ok)
        override fun endConnection() {}
        /**
         * The calls the tests never reach throw IllegalStateException through error, so an
         * unexpected call surfaces instead of quietly returning a default.
         */
        override fun launchBillingFlow(a: android.app.Activity, p: com.android.billingclient.api.BillingFlowParams) = error("not used")
        override fun showAlternativeBillingOnlyInformationDialog(a: android.app.Activity, l: com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener) = error("not used")
        override fun showExternalOfferInformationDialog(a: android.app.Activity, l: com.android.billingclient.api.ExternalOfferInformationDialogListener) = error("not used")
        override fun showInAppMessages(a: android.app.Activity, p: com.android.billingclient.api.InAppMessageParams, l: com.android.billingclient.api.InAppMessageResponseListener) = error("not used")
        override fun consumeAsync(p: com.android.billingclient.api.ConsumeParams, l: com.android.billingclient.api.ConsumeResponseListener) = error("not used")
        override fun createAlternativeBillingOnlyReportingDetailsAsync(l: com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener) = error("not used")
        override fun createExternalOfferReportingDetailsAsync(l: com.android.billingclient.api.ExternalOfferReportingDetailsListener) = error("not used")
        override fun getBillingConfigAsync(p: com.android.billingclient.api.GetBillingConfigParams, l: com.android.billingclient.api.BillingConfigResponseListener) = error("not used")
        override fun isAlternativeBillingOnlyAvailableAsync(l: com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener) = error("not used")
        override fun isExternalOfferAvailableAsync(l: com.android.billingclient.api.ExternalOfferAvailabilityListener) = error("not used")
        override fun queryProductDetailsAsync(p: com.android.billingclient.api.QueryProductDetailsParams, l: com.android.billingclient.api.ProductDetailsResponseListener) = error("not used")
        override fun queryPurchaseHistoryAsync(p: com.android.billingclient.api.QueryPurchaseHistoryParams, l: com.android.billingclient.api.PurchaseHistoryResponseListener) = error("not used")
        override fun queryPurchaseHistoryAsync(t: String, l: com.android.billingclient.api.PurchaseHistoryResponseListener) = error("not used")
        override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = error("not used")
        override fun querySkuDetailsAsync(p: com.android.billingclient.api.SkuDetailsParams, l: com.android.billingclient.api.SkuDetailsResponseListener) = error("not used")
    }

    companion object {
        /** A subscription as Play billing reports it (purchaseState 4 is a pending payment). */
        fun subscription(token: String, state: Int = 0, acknowledged: Boolean = false) = Purchase(
            """{"orderId":"GPA.$token","packageName":"com.taldario.natural_remedies","productId":"premium_monthly_v1",""" +
                """"purchaseState":$state,"purchaseToken":"$token","acknowledged":$acknowledged,"autoRenewing":true}""", "")

        /**
         * A BillingResult carrying only the response code, which is all the manager's callbacks
         * are given here.
         */
        fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

        /** The manager as a screen holds it, connected to [play] and set up. */
        fun connected(app: Application, play: PlayBilling) = IAP_Manager(app).also {
            // The field is replaced before onBillingSetupFinished runs, otherwise the follow-up
            // purchase query would go to the client IAP_Manager created for itself.
            IAP_Manager::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(it, play)
            it.onBillingSetupFinished(result(BillingResponseCode.OK))
            // Runs work the setup callback left on the main looper, so isPremium and purchases are
            // already set when connected returns.
            ScreenTools.idle()
        }
    }

    @Test
    fun billingWithoutItsServiceAnswersUnpaid() {
        // createUnsafe skips the main-thread checks; the owner only has to exist for the onCreate
        // call and is never moved through states.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
        // The manager keeps its own BillingClient here. With no billing service on the Robolectric
        // device, the test expects premium to settle at false rather than stay null.
        IAP_Manager(app).onCreate(owner)
        assertTrue("billing answered", BrowseTools.waitUntil { premium != null })
        assertEquals(false, premium)
    }

    @Test
    fun aPurchasedSubscriptionMakesPremiumAndIsAcknowledged() {
        // token-new is purchased and not yet acknowledged, while token-old is already
        // acknowledged. So only token-new should be acknowledged, although both count as
        // purchases.
        val play = PlayBilling(listOf(subscription("token-new"), subscription("token-old", acknowledged = true)))
        val manager = connected(app, play)
        assertEquals(true, premium)
        assertEquals(listOf("token-new"), play.acknowledged)
        // purchases lists every reported purchase, whether or not it needed acknowledging.
        assertEquals(2, manager.purchases.value!!.size)
    }

    @Test
    fun noCompletedPurchaseIsNotPremium() {
        // a pending payment is not a purchase yet: nothing to acknowledge
        val play = PlayBilling(listOf(subscription("token-pending", state = 4)))
        connected(app, play)
        assertEquals(false, premium)
        assertTrue(play.acknowledged.isEmpty())
        // a purchase update without purchases
        IAP_Manager(app).onPurchasesUpdated(result(BillingResponseCode.OK), null)
        ScreenTools.idle()
        assertEquals(false, premium)
    }

    @Test
    fun aFailedSetupIsNotPremium() {
        // Setup fails with BILLING_UNAVAILABLE on a manager whose client was never replaced, and
        // premium must come out false, not null.
        IAP_Manager(app).onBillingSetupFinished(result(BillingResponseCode.BILLING_UNAVAILABLE))
        ScreenTools.idle()
        assertEquals(false, premium)
        // a cancelled purchase flow changes nothing
        IAP_Manager(app).onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), listOf(subscription("token-x")))
        ScreenTools.idle()
        assertEquals(false, premium)
    }
}
