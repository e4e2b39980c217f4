/*
 * A Robolectric test of the terms screen against the stub server. It first clears any consent form
 * held in `GDPRChecker`, then checks the server's sections, the missing consent button and the
 * mail link. It then sets a stub `ConsentForm` and builds a second terms screen, which must offer
 * "Change your consent" and show the form on itself when that is tapped.
 */
package com.taldario.natural_remedies

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.taldario.common.GDPRChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class TermsOfServiceTest {
    @Test
    fun theTermsComeFromTheServerAndALoadedConsentFormCanBeOpenedAgain() {
        StubServer.start()
        // as in a new process: no consent form loaded (an earlier test's consent check may have loaded one)
        GDPRChecker::class.java.getDeclaredField("consentForm").apply { isAccessible = true }.set(null, null)
        val terms = Robolectric.buildActivity(TermsOfService::class.java).setup().get()

        // The terms are loaded from the stub server, so the test waits for one of their headings
        // before reading the other texts.
        assertTrue(BrowseTools.waitForText(terms, "Use of the app"))
        val shown = BrowseTools.texts(terms)
        listOf("Terms of service", "Your data", "Write to us", "Read it online").forEach { assertTrue(it, it in shown) }
        // No consent form has loaded, so its button is not offered.
        assertFalse("Change your consent" in shown)
        ScreenTools.tap(terms, "Write to us")
        // The mail link opens as a mailto intent to the address the terms give.
        assertEquals("mailto:terms@mail.example", shadowOf(terms).nextStartedActivity.dataString)

        // The form the consent SDK would have loaded.
        val presented = mutableListOf<Activity>()
        // The stub records each activity it is shown on instead of opening any user interface.
        GDPRChecker.Shared.consentForm = object : ConsentForm {
            override fun show(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) { presented += activity }
        }
        // A second screen is built after the form is set, and it must offer the consent button
        // that the first one did not.
        val again = Robolectric.buildActivity(TermsOfService::class.java).setup().get()
        assertTrue(BrowseTools.waitForText(again, "Change your consent"))
        ScreenTools.tap(again, "Change your consent")
        // The form must have been shown exactly once, and on the screen that was tapped.
        assertEquals(listOf<Activity>(again), presented)
    }
}
