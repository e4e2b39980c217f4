/*
 * Checks that the consent check sends the IAB TCF consent string to the stub server and stores the
 * result in AppCommonDataStore. Each test first writes a user's choice into the default shared
 * preferences with chosen(). startCheck() then builds a TermsOfService activity, starts the stub
 * server, clears GDPRChecker.checked and runs gdprCheck with that activity in all three roles. A
 * granted string must end as "ok" with a status time set. A refused one must end as "no" with the
 * TC string cleared, and a second presentForm must show the refusal dialog. Every result is polled
 * with waitFor, because the request answers off the main thread.
 */
package com.taldario.common

import android.app.Application
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.taldario.natural_remedies.MediaTools
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.TermsOfService
import com.taldario.natural_remedies.common.AppCommonDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.Store
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class GDPRCheckerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** What a consent form leaves in the IAB TCF keys once the user has chosen. */
    private fun chosen(tc: String, purposes: String) = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putInt("IABTCF_gdprApplies", 1).putString("IABTCF_TCString", tc).putString("IABTCF_PurposeConsents", purposes).commit()

    private fun status() = runBlocking { AppCommonDataStore.Shared.getGdprStatus(app).first() }

    private fun startCheck() = Robolectric.buildActivity(TermsOfService::class.java).setup().get().also {
        StubServer.start()
        // GDPRChecker is a Kotlin object, so its checked flag lives on across tests in the same
        // process; clearing it gives every check the same starting point.
        GDPRChecker.checked = false
        GDPRChecker.gdprCheck(it, it, it)
    }

    @Test
    fun aGivenConsentIsCheckedWithTheServerAndStoredAsOk() {
        chosen("tc-granted", "1111")
        startCheck()

        // Both conditions are needed: the stub has received a request keyed by this TC string, and
        // a status time above zero has been written.
        assertTrue(MediaTools.waitFor { Store.list("consent-check", "tc-granted").isNotEmpty() && runBlocking { AppCommonDataStore.Shared.getStatusTime(app).first() } > 0 })
        assertEquals("ok", status())
    }

    @Test
    fun aRefusedConsentAskedAgainOpensTheInfernalLoopDialog() {
        chosen("tc-refused", "0111")
        val activity = startCheck()
        // The refusal is stored, the choice forgotten and the form offered again (the check has loaded it).
        assertTrue(MediaTools.waitFor {
            // Waiting for loading to be false as well ensures the check has finished loading the
            // form before the test presents it.
            Store.list("consent-check", "tc-refused").isNotEmpty() && status() == "no" && GDPRChecker.loading.value == false &&
                PreferenceManager.getDefaultSharedPreferences(app).getString("IABTCF_TCString", null) == null
        })

        // The check erased the stored TC string, so the refused choice is written again, as the
        // form would leave it, before presenting.
        chosen("tc-refused", "0111")
        GDPRChecker.presentForm(activity, activity, activity)

        assertTrue(MediaTools.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val description = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.description)
        assertEquals("Ads pay for the free content. Please allow them, or choose premium.", description.text.toString())
    }
}
