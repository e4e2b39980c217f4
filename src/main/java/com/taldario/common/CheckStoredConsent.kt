/*
 * Reads the stored TCF consent string and the purpose-consent flags from the default shared
 * preferences, then routes on GDPRChecker.Shared.validate. If there is no string, or it is valid
 * and still within its refresh window, Mobile Ads is initialised and the consent form is loaded.
 * Otherwise the flow shows the loop dialog or restarts gdprCheck. Results are written to
 * AppCommonDataStore only when validate sets responseStatus, except the expired path, which always
 * stores "no".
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
 * Validates the stored TCF consent string, persists the resulting GDPR status and either
 * initialises Mobile Ads or restarts the consent check.
 */
@Suppress("UNUSED_VARIABLE")
suspend fun CoroutineScope.checkStoredConsent(
    context: Context,
    activity: Activity,
    owner: LifecycleOwner
) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    // Null means nothing is saved yet; that case returns early, so validate never receives null.
    val storedTc = prefs.getString("IABTCF_TCString", null)

    if (storedTc == null) {
        CommonData.getInstance().initializeMobileAds(context)
        GDPRChecker.Shared.loadForm(activity, context, owner)
        return
    }

    // Both the default and the elvis fall back to "-", so validate always gets a non-null string.
    val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "-") ?: "-"
    GDPRChecker.Shared.TAG
    val validation = GDPRChecker.Shared.validate(storedTc, purposeConsents)
    GDPRChecker.Shared.TAG
        validation.toString()

    if (validation.status) {
        // Status "ok", the refresh interval and the update time are saved only when responseStatus
        // is set. Otherwise earlier stored values stay.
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
            GDPRChecker.Shared.loadForm(activity, context, owner)
        } else {
            AppCommonDataStore.Shared.storeGdprStatus(context, "no")
            // The status is downgraded to "no" first. Consent information is then reset and
            // checked is cleared before gdprCheck starts over.
            GDPRChecker.Shared.consentInformation.reset()
            GDPRChecker.Shared.checked = false
            GDPRChecker.Shared.gdprCheck(activity, context, owner)
        }
    } else {
        if (validation.responseStatus) {
            AppCommonDataStore.Shared.storeGdprStatus(context, "no")
        }
        // An invalid result never stores "ok". With infernalLoop enabled the dialog replaces the
        // restart.
        if (validation.infernalLoop.enabled) {
            GDPRChecker.Shared.showInfernalLoopDialog(activity, context, owner, validation)
        } else {
            GDPRChecker.Shared.consentInformation.reset()
            GDPRChecker.Shared.checked = false
            GDPRChecker.Shared.gdprCheck(activity, context, owner)
        }
    }
}
