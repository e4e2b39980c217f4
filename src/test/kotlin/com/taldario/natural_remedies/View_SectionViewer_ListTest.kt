/*
 * Robolectric tests of `View_SectionViewer_List` against the stub server. Each screen is built
 * with a "section" extra naming a drawer section. The first test uses the yoga section: a quick
 * filter and a gallery's "Read more" each start a category list built from the started intent, and
 * an item in that list starts `MainActivity`. The second test checks that two more sections load
 * and that an unknown section name shows the retry card.
 */
package com.taldario.natural_remedies

import android.content.Intent
import android.view.View
import androidx.cardview.widget.CardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer

/** The drawer's section viewers (video_blog, alimentazione_sana, yoga), opened as their routes open them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class View_SectionViewer_ListTest {
    /**
     * Builds the screen as the routes open it, with only the section's name in the "section"
     * extra.
     */
    private fun section(name: String) = Robolectric.buildActivity(View_SectionViewer_List::class.java,
        Intent().putExtra("section", name)).setup().get()

    @Test
    fun rapidFiltersAndGalleriesLeadToACategoryListAndItsItems() {
        StubServer.start()
        val yoga = section("yoga")
        // "Sun salute" shows once the section's data has loaded; the filters, gallery titles and
        // items are then checked on the same screen.
        assertTrue(BrowseTools.waitForText(yoga, "Sun salute"))
        listOf("Beginners", "Breathing", "Morning poses", "Child pose").forEach { assertTrue(it, it in BrowseTools.texts(yoga)) }

        // Tapping a quick filter starts the category list rather than filtering this screen in
        // place.
        ScreenTools.tap(yoga, "Breathing")
        val filtered = shadowOf(yoga).nextStartedActivity
        assertEquals(View_SectionViewer_Category_List::class.java.name, filtered.component!!.className)
        val byFilter = Robolectric.buildActivity(View_SectionViewer_Category_List::class.java, filtered).setup().get()
        assertTrue(BrowseTools.waitForText(byFilter, "Breathing one"))

        // The text that is matched joins the gallery's title with its "Read more" link, so this
        // taps that gallery's link and not a filter with the same title.
        ScreenTools.tap(yoga, "Evening stretches: Read more")
        // The category list is built from the intent the tap started, so it gets the gallery's
        // extras.
        val category = Robolectric.buildActivity(View_SectionViewer_Category_List::class.java, shadowOf(yoga).nextStartedActivity).setup().get()
        assertTrue(BrowseTools.waitForText(category, "Evening stretches extra"))
        ContentHost.tap(category, "Legs up the wall") // a second after the last tap: the interstitial drops quicker ones
        // An item in a category list is opened through `MainActivity`.
        assertEquals(MainActivity::class.java.name, shadowOf(category).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachDrawerSectionLoadsAndAnUnknownOneOffersRetry() {
        StubServer.start()
        assertTrue(BrowseTools.waitForText(section("alimentazione_sana"), "Lentil soup"))
        assertTrue(BrowseTools.waitForText(section("video_blog"), "Making a tincture"))

        val missing = section("no_such_section")
        // No text is waited for with an unknown section; the test waits until the retry card
        // becomes visible.
        assertTrue(BrowseTools.waitUntil { missing.findViewById<CardView>(R.id.card_riprova).visibility == View.VISIBLE })
    }
}
