/*
 * Connects to Google Play Billing when its lifecycle owner is created, and after a successful
 * setup queries subscription purchases and, if querySku is set, the monthly and yearly
 * subscription product details. Purchase lists from queries and purchase updates go through
 * processPurchases. It posts the list to the purchases LiveData, sets the CommonData premium flag
 * and a Firebase Analytics user property, acknowledges unacknowledged purchases, requests
 * subscription info for each token, and enqueues a sync when premium. Product details are posted
 * to skusWithSkuDetails as a map keyed by product id. A disconnect rebuilds the client once, a
 * successful setup re-arms that retry, and onDestroy disarms it and ends the connection.
 */
package com.taldario.natural_remedies.common

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.taldario.common.GDPRChecker

class IAP_Manager(private val context: Context) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {
    /**
     * Null until onCreate and replaced by a fresh client on each retry; every use goes through a
     * null check or a safe call.
     */
    private var billingClient: BillingClient? = null
    /**
     * Read only in onBillingSetupFinished, so it must be true before setup completes for product
     * details to be fetched on connect.
     */
    @JvmField
    var querySku = false
    /**
     * Receives every list passed to processPurchases, null included, through postValue, so billing
     * callbacks can update it from any thread.
     */
    @JvmField
    var purchases = MutableLiveData<List<Purchase>>()
    /**
     * Replaced as a whole after each OK product details response, never merged with the previous
     * map.
     */
    @JvmField
    var skusWithSkuDetails = MutableLiveData<Map<String, ProductDetails>>()
    /**
     * Allows one rebuild after a disconnect; it is cleared when that rebuild starts and in
     * onDestroy, and set again only by an OK setup.
     */
    private var retryable = true

    /**
     * Always returns false, so processPurchases handles every list it receives.
     */
    private fun isUnchangedPurchaseList(purchasesList: List<Purchase>?): Boolean {
        return false
    }
    private fun processPurchases(purchasesList: List<Purchase>?) {
        if (isUnchangedPurchaseList(purchasesList)) {
            return
        }

        purchases.postValue(purchasesList)

        // A null list and a list with no PURCHASED entries both clear premium, and pending
        // purchases do not count. For example, a list of one PENDING and one PURCHASED item gives
        // premium true and acknowledges only the second.
        if (null != purchasesList) {
            val completedPurchases = purchasesList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            if(completedPurchases.size == 0){
                FirebaseAnalytics.getInstance(context)?.setUserProperty("isPremium", "no")
                CommonData.getInstance().isPremium.postValue(false)
            }else {
                FirebaseAnalytics.getInstance(context)?.setUserProperty("isPremium", "ok")
                CommonData.getInstance().isPremium.postValue(true)
                for (purchase in completedPurchases) {
                    // Separate try blocks keep a failed acknowledgement from stopping the
                    // subscription-info request or the handling of later purchases.
                    try {
                        if (!purchase.isAcknowledged) {
                            acknowledgePurchase(purchase.purchaseToken)
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        DataSync.getSubscripionInfo(context, purchase.purchaseToken)
                    } catch (e: Exception) {
                    }
                }
            }
        } else {
            FirebaseAnalytics.getInstance(context)?.setUserProperty("isPremium", "no")
            CommonData.getInstance().isPremium.postValue(false)
        }

        // Reached on every path, including a null list.
        processStatus()
    }

    /**
     * Enqueues a sync only when CommonData reports premium; any exception is swallowed.
     */
    private fun processStatus(){
        try {
            if (CommonData.getInstance().isPremium()) {
                DataSync.syncEnqueue(context)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs asynchronously and does nothing when no client exists.
     */
    fun acknowledgePurchase(purchaseToken: String) {
        val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        billingClient?.acknowledgePurchase(params) { billingResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
        }
    }

    /**
     * Both arguments must be non-null or the !! throws; returns the launch response code, or 0
     * when there is no client.
     */
    fun launchBillingFlow(activity: Activity?, params: BillingFlowParams?): Int {
        val br = billingClient?.launchBillingFlow(activity!!, params!!)
        val responseCode = br?.responseCode ?: 0
        val debugMessage = br?.debugMessage
        return responseCode
    }

    /**
     * Builds a new client instead of reconnecting the old one, and does so only once until a setup
     * succeeds. If the rebuilt client also disconnects before an OK setup, no further attempt is
     * made, and any exception here is swallowed.
     */
    override fun onBillingServiceDisconnected() {
        try {
            if (retryable) {
                // continue retry
                retryable = false;
                billingClient = BillingClient.newBuilder(context)
                        .setListener(this)
                        .enablePendingPurchases()
                        .build()
                if (null != billingClient) {
                    if (!billingClient!!.isReady) {
                        billingClient!!.startConnection(this@IAP_Manager)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * On OK, it re-arms the retry and fetches purchases, and product details when requested. Any
     * other code marks the user as not premium and does not retry.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                retryable = true
                if (querySku) {
                    querySkuDetails()
                }
                queryPurchases()
            }
            else -> {
                FirebaseAnalytics.getInstance(context)?.setUserProperty("isPremium", "no")

                CommonData.getInstance().isPremium.postValue(false)
            }
        }
    }

    /**
     * Must run before any query can work, since billingClient stays null until here;
     * startConnection is called only if the new client is not yet ready.
     */
    override fun onCreate(owner: LifecycleOwner) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        if (null != billingClient) {
            if (!billingClient!!.isReady) {
                billingClient!!.startConnection(this@IAP_Manager)
            }
        }
    }

    override fun onDestroy(source: LifecycleOwner) {
        // Cleared first so a later disconnect callback does not rebuild the client after
        // destruction.
        retryable = false
        if (null != billingClient) {
            if (billingClient!!.isReady) {
                // BillingClient can only be used once.
                // After calling endConnection(), we must create a new BillingClient.
                billingClient!!.endConnection()
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * Only OK responses update state, and a failed response leaves the previous map in place. When
     * both monthly and yearly details return, the map gets two entries, and the monthly one is
     * also stored in GDPRChecker.Shared.monthlyPrice.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult,
                                          skuDetailsList: List<ProductDetails>) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val newSkusDetailList: MutableMap<String, ProductDetails> = HashMap()
                for (skuDetails in skuDetailsList){
                  if(skuDetails.getProductId().equals(Constants.SKU_MONTHLY_v1)){
                      GDPRChecker.Shared.monthlyPrice = skuDetails
                  }
               newSkusDetailList[skuDetails.getProductId()] = skuDetails }
                skusWithSkuDetails.postValue(newSkusDetailList)
            }
            else -> {}
        }
    }

    /**
     * Non-OK codes, such as a user cancellation, are ignored and leave the premium state as it
     * was.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Both branches pass the same value on, so a null list clears premium just like an
                // empty one.
                if (null == purchases) {
                    processPurchases(null)
                } else {
                    processPurchases(purchases)
                }
            }
            else -> {}
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Queries subscription purchases only, and the returned list is passed to processPurchases
     * whatever the response code is.
     */
    fun queryPurchases() {
        if (null == billingClient) {
            return
        }
        billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { _, purchasesList -> processPurchases(purchasesList) }
    }
                companion object {
                    private const val TAG = "IAP_Manager"
    }

    /**
     * Requests the monthly and yearly subscription products. Results arrive in
     * onProductDetailsResponse, and nothing is sent when no client exists.
     */
    fun querySkuDetails(){
        val querySkuDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                listOf(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(Constants.SKU_MONTHLY_v1)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build(),
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(Constants.SKU_YEARLY_v1)
                                                .setProductType(BillingClient.ProductType.SUBS)
                                                .build()
                        ))
                        .build()
        if (null != billingClient) {
            billingClient!!.queryProductDetailsAsync(querySkuDetailsParams, this@IAP_Manager)
        }
    }

                }
