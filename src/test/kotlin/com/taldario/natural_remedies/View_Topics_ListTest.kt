/*
 * Drives the topics browsing flow under Robolectric with StubServer serving the data. The list
 * activity loads its tags, and tapping a tag's "Read more" starts View_Topics_Category with the
 * tag id in the "rif" extra. Tapping an item there starts MainActivity with a DataMessageStruct
 * whose type is "detailview". The second test assigns new values straight to each screen's
 * ViewModel LiveData and waits for the drawn text to follow, so both screens must redraw from that
 * LiveData and not only from their first load.
 */
package com.taldario.natural_remedies

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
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
        // nextStartedActivity hands back the intent the tap fired without running it, and the
        // category screen is then built from that same intent, so the extras checked here are
        // exactly what the next screen receives.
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

    @Test
    fun dataWithoutAHeaderImageStillReachesTheList() {
        StubServer.start()
        val topics = Robolectric.buildActivity(View_Topics_List::class.java).setup().get()
        assertTrue(BrowseTools.waitForText(topics, "Chamomile"))
        val tags = ViewModelProvider(topics)[View_Topics_List_ViewModel::class.java].tagsListData
        // A fresh struct holding the current tags minus index 0 is assigned to the LiveData, and
        // the wait for "Sleep" to vanish shows that the first entry was Sleep's.
        tags.value = View_Topics_List_TagsListStruct().apply { data = ArrayList(tags.value!!.data.drop(1)) } // no image
        assertTrue(BrowseTools.waitUntil { "Sleep" !in BrowseTools.texts(topics) })

        val intent = Intent(topics, View_Topics_Category::class.java).putExtra("rif", "digestion")
        val category = Robolectric.buildActivity(View_Topics_Category::class.java, intent).setup().get()
        assertTrue(BrowseTools.waitForText(category, "Mint"))
        val items = ViewModelProvider(category)[View_Topics_Category_ViewModel::class.java].listData
        // Same check one level down: the category's items lose their first entry, and "Fennel"
        // must disappear from the category screen while it keeps running.
        items.value = View_Topics_List_TagsListStructTopicsList().apply { data = ArrayList(items.value!!.data.drop(1)) }
        assertTrue(BrowseTools.waitUntil { "Fennel" !in BrowseTools.texts(category) })
    }
}
