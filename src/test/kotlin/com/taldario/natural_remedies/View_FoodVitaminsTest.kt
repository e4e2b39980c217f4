/*
 * Robolectric tests of the food and vitamins route against the stub server. The first test loads
 * the list, switches to the Minerals section and checks that the list is replaced, then opens an
 * entry's detail screen from the intent the tap started and checks its texts. The second test
 * starts the detail screen directly with an entry whose note is missing and waits for its toolbar
 * share item.
 */
package com.taldario.natural_remedies

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** Route "view/food-vitamins-list": sections, their lists, then an entry's detail page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class View_FoodVitaminsTest {
    @Test
    fun aSectionListsItsEntriesAndAnEntryOpensItsDetail() {
        StubServer.start()
        val food = Robolectric.buildActivity(View_FoodVitamins::class.java).setup().get()
        // "Vitamin C" is in the section shown first, and "Minerals" is in the section choices.
        assertTrue(BrowseTools.waitForText(food, "Vitamin C"))
        assertTrue("Minerals" in BrowseTools.texts(food))

        ScreenTools.tap(food, "Minerals")
        assertTrue(BrowseTools.waitForText(food, "Magnesium"))
        // After the switch, entries of the first section must no longer show, so the new section
        // replaces the list rather than adding to it.
        assertFalse("Vitamin C" in BrowseTools.texts(food))

        ContentHost.tap(food, "Iron") // a second after the last tap: the interstitial drops quicker ones
        val detail = shadowOf(food).nextStartedActivity
        assertEquals(View_FoodVitamins_Detail::class.java.name, detail.component!!.className)
        // The detail screen gets the entry's key in the "link" extra.
        assertEquals("iron", detail.getStringExtra("link"))

        val page = Robolectric.buildActivity(View_FoodVitamins_Detail::class.java, detail).setup().get()
        assertTrue(BrowseTools.waitForText(page, "Iron carries oxygen in the blood."))
        // The amount, the group and the food list come from the detail's own data, not from the
        // list screen.
        listOf("Daily intake", "Adults", "Foods that contain it", "Lentils", "3.3 mg").forEach { assertTrue(it, it in BrowseTools.texts(page)) }
    }

    @Test
    fun anEntryWithoutANoteStillGetsItsShareItem() {
        StubServer.start()
        // The detail screen is started directly with the "link" extra that the list would pass,
        // here for an entry that has no note.
        val intent = Intent(RuntimeEnvironment.getApplication(), View_FoodVitamins_Detail::class.java).putExtra("link", "zinc")
        val page = Robolectric.buildActivity(View_FoodVitamins_Detail::class.java, intent).setup().get()
        assertTrue(BrowseTools.waitForText(page, "Zinc supports the immune system."))
        // The test treats toolbar item 20 as the share item and waits until it shows, even though
        // the entry has no note.
        assertTrue(BrowseTools.waitUntil { page.findViewById<Toolbar>(R.id.toolbar).menu.findItem(20) != null })
    }
}
