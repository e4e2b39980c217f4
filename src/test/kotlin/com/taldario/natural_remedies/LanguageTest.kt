package com.taldario.natural_remedies

import android.app.Application
import android.content.Intent
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer

/** The start's texts come from the language file of the saved display language (English when none is saved). */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StubServer.start()
    }

    /**
     * Saves [code] as the display language (none: nothing saved) and has Language read it as its first use in a
     * process does: the app's start may already have made the instance in the background before a test can
     * write its preferences.
     */
    private fun savedLanguage(code: Int?) {
        code?.let { PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("display_language", it).commit() }
        Language.getInstance(app).reloadLanguage(app)
    }

    /** Builds the start as Android does and waits (15 s at most) for the home's title and two side-menu entries. */
    private fun startShows(title: String, problems: String, stepCounter: String) {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        assertTrue("the title $title", BrowseTools.waitForText(activity, title))
        assertTrue("the side menu", BrowseTools.waitUntil {
            activity.navigationView?.menu?.findItem(R.id.problemi)?.title?.toString() == problems
        })
        assertEquals(stepCounter, activity.navigationView!!.menu.findItem(R.id.step_counter).title.toString())
    }

    @Test
    fun theStartIsInEnglishWhenNoLanguageIsSaved() {
        savedLanguage(null)
        startShows("Natural remedies", "Problems", "Step counter")
    }

    @Test
    fun theStartIsInItalianWhenThatIsTheSavedLanguage() {
        savedLanguage(1)
        startShows("Rimedi naturali", "Problemi", "Contapassi")
    }
}
