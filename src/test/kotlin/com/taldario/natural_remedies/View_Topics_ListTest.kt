package com.taldario.natural_remedies

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.taldario.structs.DataMessageStruct
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class View_Topics_ListTest {
    @Test
    fun aTopicTagOpensItsCategoryWhoseItemsOpenTheirPage() {
        StubServer.start()
        val topics = Robolectric.buildActivity(View_Topics_List::class.java).setup().get()
        assertTrue(BrowseTools.waitForText(topics, "Chamomile"))
        assertTrue("Fennel" in BrowseTools.texts(topics))

        ScreenTools.tap(topics, "Digestion: Read more")
        val tag = shadowOf(topics).nextStartedActivity
        assertEquals(View_Topics_Category::class.java.name, tag.component!!.className)
        assertEquals("digestion", tag.getStringExtra("rif"))

        val category = Robolectric.buildActivity(View_Topics_Category::class.java, tag).setup().get()
        assertTrue(BrowseTools.waitForText(category, "Mint"))
        ScreenTools.tap(category, "Mint")
        val item = shadowOf(category).nextStartedActivity
        assertEquals(MainActivity::class.java.name, item.component!!.className)
        assertEquals("detailview", item.getParcelableExtra("data_obj", DataMessageStruct::class.java)!!.data_map["type"])
    }
}
