/*
 * Runs the same stored-consent validation as checkStoredConsent, but with fewer outcomes that load
 * the consent form. A missing string, or a valid one still within its refresh window, only
 * initialises Mobile Ads and returns. An expired result stores "no", resets consent information,
 * clears checked and reruns gdprCheck. An invalid result shows the loop dialog only when from
 * equals "presentFormForced"; any other caller gets the reset-and-recheck path.
 */
package com.taldario.common

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.taldario.natural_remedies.common.AppCommonDataStore
import com.taldario.natural_remedies.common.CommonData
import kotlinx.coroutines.CoroutineScope

/**
 * Validates the stored TCF consent string for the given caller, persists the resulting GDPR
 * status and either initialises Mobile Ads or restarts the consent check.
 */
@Suppress("UNUSED_VARIABLE")
suspend fun CoroutineScope.checkStoredConsentFrom(
    context: Context,
    activity: Activity,
    owner: LifecycleOwner,
    from: String
) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    val storedTc = prefs.getString("IABTCF_TCString", null)

    // With no stored string, ads are initialised without loading the form or persisting any
    // status.
    if (storedTc == null) {
        CommonData.getInstance().initializeMobileAds(context)
        return
    }

    val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "-") ?: "-"
    GDPRChecker.Shared.TAG
    val validation = GDPRChecker.Shared.validate(storedTc, purposeConsents)
    GDPRChecker.Shared.TAG
        validation.toString()

    if (validation.status) {
        GDPRChecker.Shared.TAG
        // Persistence depends on responseStatus alone. The time check below runs either way, using
        // this validation's lastUpdated and lastUpdateRefreshAfterDays.
        if (validation.responseStatus) {
            val stall = AppCommonDataStore.Shared
            stall.storeGdprStatus(context, "ok")
            stall.storeStatusResetAfter(context, validation.lastUpdateRefreshAfterDays)
            stall.storeStatusTime(context, validation.lastUpdated)
        }
        val validTime = GDPRChecker.Shared.gdprTimeValidator(
            validation.lastUpdated,
            validation.lastUpdateRefreshAfterDays
        )
        if (validTime) {
            CommonData.getInstance().initializeMobileAds(context)
            // This return keeps a still-valid consent out of the reset below.
            return
        }
        AppCommonDataStore.Shared.storeGdprStatus(context, "no")
        GDPRChecker.Shared.consentInformation.reset()
        GDPRChecker.Shared.checked = false
        GDPRChecker.Shared.gdprCheck(activity, context, owner)
    } else {
        GDPRChecker.Shared.TAG
        if (validation.responseStatus) {
            AppCommonDataStore.Shared.storeGdprStatus(context, "no")
        }
        // Here consent information is reset before the dialog appears. The checked flag is left
        // untouched on this branch.
        if (validation.infernalLoop.enabled && from == "presentFormForced") {
            GDPRChecker.Shared.consentInformation.reset()
            GDPRChecker.Shared.showInfernalLoopDialog(activity, context, owner, validation)
        } else {
            GDPRChecker.Shared.consentInformation.reset()
            GDPRChecker.Shared.checked = false
            GDPRChecker.Shared.gdprCheck(activity, context, owner)
        }
    }
}
