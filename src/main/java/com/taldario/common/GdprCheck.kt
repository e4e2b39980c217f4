/*
 * Runs the consent flow. gdprCheck reads cached strings from AppCommonDataStore, may clear loading
 * or reset consent depending on gdprTimeValidator, then asks the consent information for an
 * update. On success, runConsentCheck stores "ok"/"no" values and either shows the form through
 * loadForm or clears loading and initializes mobile ads. On failure, the cached status decides
 * whether ads start. All store writes are launched on GDPRChecker.Shared.scope, so they may finish
 * after the calls that follow them.
 */
package com.taldario.common

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.google.android.ump.ConsentRequestParameters
import com.taldario.natural_remedies.common.AppCommonDataStore
import com.taldario.natural_remedies.common.CommonData
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

fun runConsentCheck(
    activity: Activity,
    context: Context,
    owner: LifecycleOwner
) {
    // Check if you can initialize the Google Mobile Ads SDK in parallel
    // with checking for new consent information. Consent obtained in
    // the previous session can be used to request ads.
    //init ads
    if (GDPRChecker.Shared.canRequestAds(GDPRChecker.Shared.consentInformation.consentStatus)) {
        Log.d(GDPRChecker.Shared.TAG,"runConsentCheck: consent gathered")

        GDPRChecker.Shared.loading.value = false

        // The write is launched rather than awaited, so it may still be pending when
        // initializeMobileAds runs.
        GDPRChecker.Shared.scope.launch {
            AppCommonDataStore.Shared.storeGdprStatus(context, "ok")
        }

        CommonData.getInstance().initializeMobileAds(context)
    }

    // With a form available, clearing loading is left to loadForm; otherwise loading is cleared
    // here, and the status is saved as "ok" with the form marked "no".
    if (GDPRChecker.Shared.consentInformation.isConsentFormAvailable) {
        GDPRChecker.Shared.scope.launch {
            AppCommonDataStore.Shared.storeFormAvailable(context, "ok")
        }
        GDPRChecker.Shared.loadForm(activity,context, owner)
    }else {

        GDPRChecker.Shared.loading.value = false
        GDPRChecker.Shared.scope.launch {
            AppCommonDataStore.Shared.storeGdprStatus(context, "ok")
            AppCommonDataStore.Shared.storeFormAvailable(context, "no")
        }

        CommonData.getInstance().initializeMobileAds(context)
    }
}

suspend fun gdprCheck(
    context: Context,
    activity: Activity,
    params: ConsentRequestParameters,
    owner: LifecycleOwner
) {

    // Only an explicit cached "no" clears loading early; an empty flow gives null and leaves
    // loading unchanged.
    val formAvailable =  AppCommonDataStore.Shared.getFormAvailable(context).firstOrNull()

    if (formAvailable != null && formAvailable == "no") {
        GDPRChecker.Shared.loading.value = false
    }

    val status =  AppCommonDataStore.Shared.getGdprStatus(context).firstOrNull()

    if (status != null) {
        Log.d(GDPRChecker.Shared.TAG,"gdprCheck: gdpr_status ${status}")
        if (status == "ok") {
            // A cached "ok" is checked against the stored time and reset interval; if either is
            // missing nothing happens, and if validation fails the consent information is reset
            // before the update below.
            val statusResetAfter =
                AppCommonDataStore.Shared.getStatusResetAfter(context)
                    .firstOrNull()
            if (statusResetAfter != null) {
                val statusTime =
                    AppCommonDataStore.Shared.getStatusTime(context)
                        .firstOrNull()
                if (statusTime != null) {
                    if (GDPRChecker.Shared.gdprTimeValidator(
                            statusTime,
                            statusResetAfter
                        )
                    ) {
                        GDPRChecker.Shared.loading.value = false
                    }else {
                        GDPRChecker.Shared.consentInformation.reset()
                    }
                }
            }
        }
    }

    // The success and error lambdas passed below are listeners that the consent SDK calls when the
    // request finishes.
    Log.d(GDPRChecker.Shared.TAG,"gdprCheck: ")

    //Controllo GDPR condizione da rispettare
    GDPRChecker.Shared.consentInformation.requestConsentInfoUpdate(
        activity,
        params,
        { runConsentCheck(activity, context, owner) },
        { requestConsentError ->
            GDPRChecker.Shared.loading.value = false
            // The previously stored status decides: "ok" still initializes ads, while any other
            // value, including null, clears checked.
            GDPRChecker.Shared.scope.launch {

                val status =  AppCommonDataStore.Shared.getGdprStatus(context).firstOrNull()
                if (status == "ok") {
                    CommonData.getInstance().initializeMobileAds(context)
                }else {
                    GDPRChecker.Shared.checked = false
                }
            }

            Log.d("GDPR", "${requestConsentError.errorCode}: ${requestConsentError.message}")
        }
    )

    // Ads start here when the current consent status already allows it, without waiting for the
    // update listeners.
    if (GDPRChecker.Shared.canRequestAds(GDPRChecker.Shared.consentInformation.consentStatus)) {
        CommonData.getInstance().initializeMobileAds(context)
    }
}
