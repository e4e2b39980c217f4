/*
 * Tests the about page, added into a FragmentLoader host with has_main_class_initialized set. The
 * test checks the team and contact texts the stub server provides, that the Facebook row opens its
 * page, and that the mail row starts nothing when no app can handle mail.
 */
package com.taldario.natural_remedies

import android.content.Intent
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class Fragment_AboutTest {
    @Test
    fun theAboutPageShowsTheTeamAndItsContacts() {
        StubServer.start()
        val host = Robolectric.buildActivity(FragmentLoader::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, Fragment_About().apply { has_main_class_initialized = true } as Fragment).commitNow()

        assertTrue(BrowseTools.waitForText(host, "Bruno builds the app"))
        val shown = BrowseTools.texts(host)
        // startsWith is used because a row may read as its label followed by more text.
        listOf("A small team that collects natural remedies", "Alice", "Alice writes the remedy pages", "Bruno",
            "contact@mail.example", "blog.example", "Facebook", "Instagram", "Twitter", "Youtube", "Disclaimer",
            "The contents are for information only").forEach { text -> assertTrue(text, shown.any { it.startsWith(text) }) }

        ScreenTools.tap(host, "Facebook")
        val opened = shadowOf(host).nextStartedActivity
        // The Facebook row opens its URL with a plain ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.facebook.com/examplepage/", opened.dataString)

        // With no mail app, the mail row does nothing.
        shadowOf(host.application).checkActivities(true)
        ScreenTools.tap(host, "contact@mail.example")
        // Once activities are checked, mail has no handler, and the tap leaves nothing started.
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
