/*
 * Walks the science screens in order. The list shows its items and categories. A category's "Read
 * more" starts LastScienceItemForCategory with that category's rif, that Intent builds the
 * category list, and an item there opens in MainActivity.
 */
package com.taldario.natural_remedies

import org.junit.Assert.assertEquals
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
class LastScienceItemTest {
    @Test
    fun scienceListThenCategoryThenItem() {
        StubServer.start()
        val science = Robolectric.buildActivity(LastScienceItem::class.java).setup().get()
        assertTrue(BrowseTools.waitForText(science, "Chamomile and sleep"))
        assertTrue("Food" in BrowseTools.texts(science))

        // The tap matches the whole text "Herbs: Read more".
        ScreenTools.tap(science, "Herbs: Read more")
        val category = shadowOf(science).nextStartedActivity
        assertEquals(LastScienceItemForCategory::class.java.name, category.component!!.className)
        assertEquals("herbs", category.getStringExtra("rif"))

        // The recorded Intent builds the next activity, so that activity gets the rif extra as the
        // system would pass it.
        val list = Robolectric.buildActivity(LastScienceItemForCategory::class.java, category).setup().get()
        assertTrue(BrowseTools.waitForText(list, "Thyme and coughs"))
        assertTrue("Notes from a trial" in BrowseTools.texts(list))

        ScreenTools.tap(list, "Thyme and coughs")
        // Items open in MainActivity, not in a science screen of their own.
        val item = shadowOf(list).nextStartedActivity
        assertEquals(MainActivity::class.java.name, item.component!!.className)
    }
}
