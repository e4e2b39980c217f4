/*
 * Runs the consent check for non-premium users and shows dialogs that offer to restart consent or
 * to subscribe, all through shared state in the companion object. gdprCheck fetches the UMP
 * ConsentInformation and launches the package-level request on a main-thread scope. loadForm loads
 * the consent form and shows it when consent is REQUIRED, and presentForm reopens a form that is
 * already loaded. The checked flag, consentJob and the loading LiveData coordinate repeated calls,
 * so a request that is still in flight is not started twice. showInfernalLoopDialog and
 * showInfernalLoopDialogPremium take their text from the validator's localized strings and start a
 * billing flow through IAP_Manager.
 */
package com.taldario.common

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import coil.imageLoader
import coil.request.ImageRequest
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.common.CommonData
import com.taldario.natural_remedies.common.Constants
import com.taldario.natural_remedies.common.IAP_Manager
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Currency
import java.util.Date
import kotlin.math.roundToInt

/**
 * All state and behaviour live in the companion object Shared, so the fields below are shared by
 * every caller in the process.
 */
abstract class GDPRChecker {
    companion object Shared {
        /**
         * Set true once a consent request has been launched; while it is true, gdprCheck takes the
         * retry branch instead of issuing a new request. The dialog buttons and the retry branch
         * reset it to false to force a new request.
         */
        var checked = false
        /**
         * Assigned only by loadForm's success callback; hasFormReady and presentForm check
         * isInitialized before they touch it.
         */
        lateinit var consentForm: ConsentForm
        /**
         * Assigned in gdprCheck before any request; loadForm and the dialog buttons read it and
         * throw UninitializedPropertyAccessException if no gdprCheck has assigned it yet.
         */
        lateinit var consentInformation: ConsentInformation
        /**
         * When false, gdprCheck does nothing for non-premium users.
         */
        var enabled = true
        /**
         * True from the moment a request is launched until loadForm's success or failure callback
         * runs; gdprCheck also clears it on entry. It is written through value, so every write
         * must run on the main thread, which the Main-dispatched scope provides.
         */
        var loading = MutableLiveData(false)
        /**
         * Read by showInfernalLoopDialog to fill the {PRICE} placeholder; while it is null, the
         * dynamic purchase text is not used.
         */
        var monthlyPrice: ProductDetails? = null
        val TAG = "GDPRChecker"
        /**
         * Holds the launched request so that the retry branch of gdprCheck can tell whether it is
         * still running.
         */
        private var consentJob: Job? = null

        /**
         * Coroutines launched here run on the main thread, so they can update LiveData and views
         * directly.
         */
        val scope = CoroutineScope(
            Job() + Dispatchers.Main +
                    CoroutineName(TAG))

        /**
         * Moves validateConsent onto the IO dispatcher and returns its result to the caller's
         * context, passing language first and id second.
         */
        suspend fun validate(id:String,language:String): GDPRStatusValidator = withContext(Dispatchers.IO) {
            validateConsent(language,id)
        }

        /**
         * Ads may be requested only when the status is neither REQUIRED nor UNKNOWN, which leaves
         * NOT_REQUIRED or OBTAINED.
         */
        fun canRequestAds(consentStatus: Int): Boolean {
            return consentStatus != ConsentInformation.ConsentStatus.REQUIRED && consentStatus != ConsentInformation.ConsentStatus.UNKNOWN
        }

        /**
         * Returns true while no more than days whole days have passed since storedDate, and also
         * returns true when storedDate is 0, which counts as never stored.
         */
        fun gdprTimeValidator(storedDate:Long,days:Int):Boolean{
            if(storedDate == 0L)
                return true

            // elapsed whole days since the stored date
            val interval =
                ((Date().time - Date(
                    storedDate).time) / 86400000).toDouble().roundToInt()

            if (interval > days) {
                return false
            } else {
                Log.d(TAG,"gdpr interval $interval")
                return true
            }
        }

        /**
         * Entry point for the consent check, skipped for premium users or when disabled. The first
         * call builds the request parameters, fetches ConsentInformation and launches the request.
         * Later calls either start mobile ads, when the stored status allows them, or restart the
         * check when no request is running.
         */
        fun gdprCheck(activity: Activity,context: Context,mlifecycle: LifecycleOwner) {
            // Clearing loading at entry means paths that start nothing, such as premium or
            // disabled, never leave it true.
            loading.value = false
            if (!CommonData.getInstance().isPremium()) {
                Log.d(TAG,"gdpr enabled $enabled")
                if(enabled) {
                    Log.d(TAG,"gdpr checked $checked")
                    if (!checked) {
                        // Set tag for under age of consent. false means users are not under age
                        // of consent.
                        val params = ConsentRequestParameters
                            .Builder()
                            .setTagForUnderAgeOfConsent(false)
                            .build()

                        consentInformation = UserMessagingPlatform.getConsentInformation(context)
                        Log.d(
                            TAG,
                            "consent before request ${consentInformation.consentStatus}"
                        )
                        // Both flags are set before the launch, so a second call that arrives
                        // while the request runs takes the else branch, where the active
                        // consentJob prevents a duplicate request.
                        loading.value = true
                        checked = true
                        consentJob = scope.launch {
                            // The package qualifier makes this resolve to the package-level
                            // gdprCheck, which takes params, rather than recursing into this
                            // member.
                            com.taldario.common.gdprCheck(
                                context,
                                activity,
                                params,
                                mlifecycle
                            )
                        }
                    } else {
                        // The ads SDK starts only after an earlier request left a status that
                        // allows ads. Otherwise, unless the request is still in flight, checked is
                        // cleared and the check runs again, which recurses at most once because
                        // the retry takes the request branch.
                        if (
                            this::consentInformation.isInitialized &&
                            canRequestAds(consentInformation.consentStatus)) {
                            CommonData.getInstance().initializeMobileAds(activity)
                        } else if (consentJob?.isActive != true) {
                            checked = false
                            gdprCheck(activity, context, mlifecycle)
                        }
                    }
                }
            }
        }

        /**
         * True once loadForm has succeeded at least once in this process.
         */
        fun hasFormReady() = this::consentForm.isInitialized

        /**
         * The from argument is only logged and forwarded to checkStoredConsentFrom to tell callers
         * apart. This method reads consentInformation, so gdprCheck must have run first.
         */
        fun loadForm(activity: Activity,context: Context,mlifecycle: LifecycleOwner,from:String = "") {
            Log.d(TAG,from)
            UserMessagingPlatform.loadConsentForm(
                context,
                UserMessagingPlatform.OnConsentFormLoadSuccessListener { mConsentForm: ConsentForm ->
                    consentForm = mConsentForm
                    // Loading ends as soon as a form is available, whether or not it is shown.
                    loading.value = false
                    Log.d(TAG,"consent after load ${consentInformation.consentStatus}")
                    // The form is shown only for a REQUIRED status; any other status goes to
                    // checkStoredConsentFrom without showing anything.
                    if(consentInformation.consentStatus  == ConsentInformation.ConsentStatus.REQUIRED) {
                        // storeGdprNo is launched before the form appears and runs whatever the
                        // form's outcome.
                        scope.launch { storeGdprNo(context) }
                        Log.d(TAG,"showing the form")
                        // The callback runs when the form is dismissed. formError is ignored, and
                        // only an OBTAINED status continues to checkStoredConsent, so closing the
                        // form without consenting leads to no follow-up here.
                        mConsentForm.show(activity) { formError: FormError? ->
                            Log.d(TAG,"consent after form ${consentInformation.consentStatus}")
                            if(consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                                Log.d(TAG,"consent obtained")
                                scope.launch {checkStoredConsent(context,activity,mlifecycle)}
                            }
                        }
                    }else{
                        Log.d(TAG,"consentinformation after with non required")
                        scope.launch {checkStoredConsentFrom(context,activity,mlifecycle,from)}
                    }
                },
                UserMessagingPlatform.OnConsentFormLoadFailureListener { loadAndShowError: FormError ->
                    loading.value = false
                    Log.d(TAG,"load form error ${loadAndShowError.message}")
                    // When the form cannot load, the flow falls back to initAdsIfConsentOk and
                    // does not retry.
                    scope.launch {initAdsIfConsentOk(context)}
                })
        }

        /**
         * Shows the loaded form on demand and, once it closes, reloads it through loadForm tagged
         * presentFormForced, which then routes by the new status. Without a loaded form the call
         * does nothing.
         */
        fun presentForm(activity: Activity,context: Context,mlifecycle: LifecycleOwner){
            if(this::consentForm.isInitialized) {
                consentForm.show(activity) {
                    loadForm(activity,context,mlifecycle,"presentFormForced")
                }
            }
        }

        /**
         * Subscription dialog with month and year options, a subscribe button that starts billing
         * and a free button that restarts consent. Every exception inside, including a missing
         * view behind !!, is caught, so on failure the dialog simply does not appear.
         */
        private fun showInfernalLoopDialogPremium(
            activity: Activity,
            context: Context,
            mlifecycle: LifecycleOwner,
            gdprStatusValidator:GDPRStatusValidator,
            iap_manager:IAP_Manager
        ){
            try {
                // Starts on the monthly SKU. The observer below re-renders the description and the
                // selection lines on every change, and also once for this initial value when the
                // lifecycle is active.
                val selectedSKU: MutableLiveData<String> =
                    MutableLiveData(Constants.SKU_MONTHLY_v1)
                val alertDialog: AlertDialog = AlertDialog.Builder(context,R.style.CustomAlertDialog).create()
                val inflater = activity.layoutInflater
                val view = inflater.inflate(R.layout.gdpr_infernal_loop_dialog_premium, null)

                val topImage = view.findViewById<ImageView>(R.id.topImage)!!
                val shortDesc = view.findViewById<TextView>(R.id.shortDesc)!!
                val monthButton = view.findViewById<View>(R.id.monthButton)!!
                val yearButton = view.findViewById<View>(R.id.yearButton)!!
                val subscribe = view.findViewById<TextView>(R.id.subscribeButton)!!
                val monthLineSelected = view.findViewById<View>(R.id.monthLine)!!
                val yearLineSelected = view.findViewById<View>(R.id.yearLine)!!
                val goOnFree = view.findViewById<TextView>(R.id.goOnFree)!!
                val month = view.findViewById<TextView>(R.id.month)!!
                val year = view.findViewById<TextView>(R.id.year)!!

                subscribe.text =
                    getLocalizedFor(
                        gdprStatusValidator.infernalLoop,
                        Language.getInstance(context).language,
                        "premiumSubscribe")
                goOnFree.text =
                    getLocalizedFor(
                        gdprStatusValidator.infernalLoop,
                        Language.getInstance(context).language,
                        "premiumKeepFree")

                month.text =
                    getLocalizedFor(
                        gdprStatusValidator.infernalLoop,
                        Language.getInstance(context).language,
                        "premiumMonth")

                year.text =
                    getLocalizedFor(
                        gdprStatusValidator.infernalLoop,
                        Language.getInstance(context).language,
                        "premiumYear")

                selectedSKU.observe(
                    mlifecycle,
                    Observer {skuString: String ->
                        showInfernalLoopDialogPremiumUpdateView(
                            context,
                            shortDesc,
                            monthLineSelected,
                            yearLineSelected,
                            skuString,
                            iap_manager,
                            gdprStatusValidator)
                    }
                )

                // refresh the description once the product details arrive
                if (iap_manager.skusWithSkuDetails.value == null) {
                    // Observed only while details are still missing, because when they are already
                    // present the selectedSKU observer renders with prices.
                    iap_manager.skusWithSkuDetails.observe(
                        mlifecycle,
                        Observer {
                            if(it != null){
                                val skuString = selectedSKU.value
                                if (skuString != null) {
                                    showInfernalLoopDialogPremiumUpdateView(
                                        context,
                                        shortDesc,
                                        monthLineSelected,
                                        yearLineSelected,
                                        skuString,
                                        iap_manager,
                                        gdprStatusValidator
                                    )
                                }
                            }
                    })
                }


                // Closes the dialog once a purchase makes the user premium; errors from dismiss
                // are ignored.
                val isPremiumObserver = Observer<Boolean> {
                    try {
                        if(it)
                            alertDialog.dismiss()
                    }catch (e:Exception){
                    }
                }
                CommonData.getInstance().isPremium.observe(mlifecycle,isPremiumObserver)

                monthButton.setOnClickListener {
                    selectedSKU.value = Constants.SKU_MONTHLY_v1
                }

                yearButton.setOnClickListener {
                    selectedSKU.value = Constants.SKU_YEARLY_v1
                }

                subscribe.setOnClickListener {
                    // A null selection becomes an empty SKU, which matches no product, so the flow
                    // returns without action.
                    val skuDetail = selectedSKU.value ?: ""
                    showInfernalLoopDialogPremiumFlow(
                        activity,
                        context,
                        mlifecycle,
                        gdprStatusValidator,
                        alertDialog,
                        iap_manager,
                        skuDetail
                    )
                }

                goOnFree.setOnClickListener {
                    // Resetting the stored consent and checked makes the following gdprCheck issue
                    // a fresh request, which loads the form again.
                    consentInformation.reset()
                    checked = false
                    gdprCheck(
                        activity,
                        context,
                        mlifecycle
                    )
                    alertDialog.dismiss()
                }



                try {
                    // Image load failures are swallowed, and the dialog still shows without the
                    // picture.
                    topImage.context.imageLoader.enqueue(
                        ImageRequest.Builder(topImage.context)
                            .data("https://cloudimage.example/v1/natural-remedies/s3/app-database/public/natural-remedies-images/premium/im_2.jpg/get/400x0.webp")
                            .crossfade(true)
                            .target(topImage)
                            .build()
                    )
                }catch (e:Exception){
                }




                alertDialog.setView(view);

                // Only taps outside are blocked; the dialog stays cancelable in other ways.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }catch (e:Exception) {
                e.localizedMessage
            }
        }

        /**
         * Looks up the selected SKU's ProductDetails in skusWithSkuDetails and returns without
         * action when the map is not loaded or has no entry for that SKU.
         */
        private fun showInfernalLoopDialogPremiumFlow(
            activity: Activity,
            context: Context,
            mlifecycle: LifecycleOwner,
            gdprStatusValidator:GDPRStatusValidator,
            alertDialog:AlertDialog,
            iap_manager:IAP_Manager,
            skuDetailString:String
        ){
            @Suppress("UNCHECKED_CAST")
            val skuDetails = iap_manager.skusWithSkuDetails.value as Map<String, ProductDetails>?
            val skuDetail: ProductDetails = skuDetails?.get(skuDetailString) ?: return

            // Only the first subscription offer is used; with no offer the token is empty and no
            // billing flow starts.
            val offerToken =
                skuDetail.subscriptionOfferDetails?.firstOrNull()?.offerToken?:""

            if (offerToken != "") {
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetail)
                        // to get an offer token, call ProductDetails.subscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(offerToken)
                        .build()
                )

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        productDetailsParamsList
                    )
                    .build()

                // Launch the billing flow
                iap_manager.launchBillingFlow(context as Activity, billingFlowParams)
            }
        }

        /**
         * Explains the consent state with texts from gdprStatusValidator.infernalLoop. It offers a
         * button that restarts consent and, for non-premium users, an optional button that leads
         * to the subscription dialog.
         */
        fun showInfernalLoopDialog(activity: Activity,context: Context,mlifecycle:LifecycleOwner,gdprStatusValidator:GDPRStatusValidator){
            try {
                val alertDialog: AlertDialog = AlertDialog.Builder(context,R.style.CustomAlertDialog).create()
                val inflater = activity.layoutInflater
                val view = inflater.inflate(R.layout.gdpr_infernal_loop_dialog, null)
                val description = view.findViewById<TextView>(R.id.description)!!
                val dialogDismiss = view.findViewById<Button>(R.id.dialogDismiss_button)!!
                val purchase = view.findViewById<TextView>(R.id.gdprPurchase)!!

                // The IAP_Manager is registered as an observer of mlifecycle and later handed to
                // the premium dialog, which reads its skusWithSkuDetails.
                val purchaseManager = IAP_Manager(context)
                purchaseManager.querySku = true
                mlifecycle.lifecycle.addObserver(purchaseManager)

                description.text = getLocalizedFor(gdprStatusValidator.infernalLoop, Language.getInstance(context).language,"description")
                dialogDismiss.text = getLocalizedFor(gdprStatusValidator.infernalLoop, Language.getInstance(context).language,"action")
                alertDialog.setView(view);

                dialogDismiss.setOnClickListener {
                    // Same consent restart as the free button in the premium dialog.
                    consentInformation.reset()
                    checked = false
                    gdprCheck(
                        activity,
                        context,
                        mlifecycle
                    )
                    alertDialog.dismiss()
                }


                val isPremiumObserver = Observer<Boolean> {
                    try {
                        if(it)
                            alertDialog.dismiss()
                    }catch (e:Exception){
                    }
                }
                CommonData.getInstance().isPremium.observe(mlifecycle,isPremiumObserver)


                if(!CommonData.getInstance().isPremium()){
                    // The purchase button is wired only when the validator allows purchase and a
                    // purchaseActionRimedi text exists for the current language; otherwise it
                    // keeps its layout text and has no click action.
                    if(gdprStatusValidator.infernalLoop.purchase && getLocalizedFor(gdprStatusValidator.infernalLoop, Language.getInstance(context).language,"purchaseActionRimedi") != ""){
                        purchase.text = getLocalizedFor(gdprStatusValidator.infernalLoop, Language.getInstance(context).language,"purchaseActionRimedi")
                        var purchaseText = getLocalizedFor(gdprStatusValidator.infernalLoop, Language.getInstance(context).language,"purchaseActionDynamic")
                        // Without a purchaseActionDynamic text or a known monthly price, the
                        // static purchaseActionRimedi text stays.
                        if(purchaseText != "" && monthlyPrice != null)
                            try {
                                var currencyCode = monthlyPrice?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode ?: ""
                                val priceValue =  monthlyPrice?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros?:0L
                                var symbol = ""
                                try {
                                    val currency = Currency.getInstance(currencyCode)
                                    symbol = currency.symbol
                                }catch (e:Exception) {
                                }
                                // Micros are divided by one million as a Float, and the symbol
                                // follows after a space: 4990000 becomes 4.99 and 10000000 becomes
                                // 10.0. An empty or unknown currency code makes
                                // Currency.getInstance throw, which leaves the symbol empty.
                                purchaseText = purchaseText.replace("{PRICE}","${(priceValue / 1000000f)} $symbol")
                                purchase.text = purchaseText
                            }catch (e:Exception) {
                            }
                        purchase.setOnClickListener {
                            alertDialog.dismiss()
                            // Passes the same purchaseManager, so the premium dialog uses its
                            // product details.
                            this.showInfernalLoopDialogPremium(activity,context,mlifecycle,gdprStatusValidator,purchaseManager)
                        }
                    }
                }


                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }catch (e:Exception) {
            }
        }

        /**
         * Re-renders the premium dialog for the chosen SKU: it picks the period word, toggles the
         * selection lines and fills premiumDescription with the price of that SKU's first pricing
         * phase.
         */
        private fun showInfernalLoopDialogPremiumUpdateView(
            context: Context,
            shortDesc: TextView,
            monthLineSelected: View,
            yearLineSelected: View,
            skuString: String,
            iap_manager: IAP_Manager,
            gdprStatusValidator: GDPRStatusValidator
        ) {
            try {
                // skuMonth is true for the yearly SKU, so it selects premiumYearType; every other
                // SKU, the monthly one included, gets premiumMonthType.
                val skuMonth = skuString.equals(Constants.SKU_YEARLY_v1)

                val monthType =
                    if (skuMonth)
                            getLocalizedFor(
                                gdprStatusValidator.infernalLoop,
                                Language.getInstance(context).language,
                                "premiumYearType"
                            )
                        else getLocalizedFor(
                                gdprStatusValidator.infernalLoop,
                                Language.getInstance(context).language,
                                "premiumMonthType"
                            )


                // A SKU that matches neither constant leaves both lines as they were.
                if (skuString.equals(Constants.SKU_MONTHLY_v1)) {
                    monthLineSelected.visibility = View.VISIBLE
                    yearLineSelected.visibility = View.GONE
                } else if (skuString.equals(Constants.SKU_YEARLY_v1)) {
                    monthLineSelected.visibility = View.GONE
                    yearLineSelected.visibility = View.VISIBLE
                }

                @Suppress("UNCHECKED_CAST")
                val skuDetails = iap_manager.skusWithSkuDetails.value as Map<String, ProductDetails>?
                val skuDetail: ProductDetails? = skuDetails?.get(skuString)
                // A missing value at any step yields null, so the price falls back to 0 and the
                // text shows 0.0 until skusWithSkuDetails is filled.
                val offerDetail = skuDetail?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()

                val priceCurrencyCode =  offerDetail?.priceCurrencyCode ?: ""
                val priceValue =  offerDetail?.priceAmountMicros ?: 0L

                var symbol = ""
                try {
                    val currency = Currency.getInstance(priceCurrencyCode)
                    symbol = currency.symbol
                } catch (e: Exception) {
                }
                val finalPrice =  (priceValue / 1000000f)

                // {SPACE} becomes a line break. A template "{PRICE} per {PERIOD}" with 4990000
                // micros gives 4.99, a space and the symbol, then "per" and the period word.
                shortDesc.text = getLocalizedFor(
                    gdprStatusValidator.infernalLoop,
                    Language.getInstance(context).language,
                    "premiumDescription"
                ).replace("{PRICE}", "$finalPrice $symbol")
                    .replace("{PERIOD}", monthType)
                    .replace("{SPACE}", "\n")


            } catch (e: Exception) {
            }
        }
    }
}
