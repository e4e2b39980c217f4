/*
 * Checks the news screen, built as a plain activity while StubServer answers. Each test waits
 * through MediaTools for a row's text, reads the visible texts in one pass, taps one and checks
 * the Intent that Robolectric records as started next. The tall screen set in Config gives the
 * LazyColumn room to compose the rows the tests read.
 */
package com.taldario.natural_remedies

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import stubs.server.StubServer

/**
 * The news page (route "news"): sections of rows from the server, with the in-app tips row.
 * Its rows sit in a LazyColumn, whose items compose only when a frame is drawn: MediaTools reads
 * and taps after drawing one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class LastNewsViewV2Test {
    @Test
    fun sectionsShowTheirRowsAndARowOpensItsItem() {
        StubServer.start()
        val news = Robolectric.buildActivity(LastNewsViewV2::class.java).setup().get()

        // Waiting on one row first means the sections have come in before the other texts are read
        // at once.
        assertTrue(MediaTools.waitForText(news, "Ginger tea for a cold"))
        val shown = MediaTools.texts(news)
        listOf("Latest articles", "Lemon balm for calm", "Quick reads", "Honey").forEach { assertTrue(it, it in shown) }

        MediaTools.tap(news, "Lemon balm for calm")
        // A row opens MainActivity carrying its whole section, with its own index in "open":
        // lemon-balm is index 1 of three.
        val opened = shadowOf(news).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // data_as_list is read as a Serializable ArrayList, hence the deprecation and unchecked
        // suppressions.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val list = opened.getSerializableExtra("data_as_list") as ArrayList<DataMessageStructList>
        assertEquals(listOf("ginger-tea", "lemon-balm", "oat-bath"), list.map { it.rif })
        assertEquals("1", opened.getParcelableExtra("data_obj", DataMessageStruct::class.java)!!.data_map["open"])
    }

    @Test
    fun theTipsRowKeepsOnlyToolsThisAppCanOpenAndOpensThem() {
        StubServer.start()
        val news = Robolectric.buildActivity(LastNewsViewV2::class.java).setup().get()

        assertTrue(MediaTools.waitForText(news, "Tools to try"))
        val shown = MediaTools.texts(news)
        assertTrue("Water reminder" in shown)
        // A tool this app version can't open is dropped from the tips row, while Water reminder
        // stays.
        assertFalse("Not in this version" in shown)

        MediaTools.tap(news, "Colours")
        // Each tool starts its own activity: Colours starts ColorsActivity.
        assertEquals(ColorsActivity::class.java.name, shadowOf(news).nextStartedActivity.component!!.className)
    }
}
