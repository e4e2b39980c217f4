/*
 * Follows the home gallery's shop news through to its product, driving MainActivity under
 * Robolectric against StubServer, which is started before each test. The test waits for the
 * gallery's adapter to hold the "shop_news" entry, moves the view pager to it and clicks its
 * image. It then builds ShopNews from the intent MainActivity recorded and taps its button. Every
 * asynchronous step goes through waitFor, and each hand-off is checked by the started intent's
 * component class and extras.
 */
package com.taldario.natural_remedies.shop

import android.Manifest
import android.content.Intent
import android.view.View
import com.taldario.natural_remedies.BrowseTools
import com.taldario.natural_remedies.FragmentHomev2
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies.ScreenTools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The shop news in the home gallery opens the shop news page, whose button opens the product. */
@RunWith(RobolectricTestRunner::class)
class ShopNewsTest {
    @Before
    fun server() = StubServer.start()

    /**
     * A false result from BrowseTools.waitUntil becomes a failure that names what was awaited, so
     * a timeout reads as "timed out waiting for the shop news page of the gallery".
     */
    private fun waitFor(what: String, cond: () -> Boolean) = assertTrue("timed out waiting for $what", BrowseTools.waitUntil(done = cond))

    @Test
    fun theHomeGalleryOpensTheShopNewsAndItsProduct() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The fragment is looked up on every call rather than kept, so the result stays null until
        // MainActivity has added the "Fragment_Home_v2" fragment.
        fun gallery() = (home.supportFragmentManager.findFragmentByTag("Fragment_Home_v2") as FragmentHomev2?)
        var at = -1
        waitFor("the shop news among the gallery's news") {
            // While the fragment, adapter or data are missing, the safe calls give -1, which keeps
            // the wait going.
            at = gallery()?.adapter?.mData?.indexOfFirst { it.id == "shop_news" } ?: -1
            at >= 0
        }
        // the oldest entry (its time is 0) comes last
        assertEquals(gallery()!!.adapter!!.itemCount - 1, at)
        // Passing false jumps straight to the page, so there is no scroll animation to wait for.
        gallery()!!.viewpager!!.setCurrentItem(at, false)
        var image: View? = null
        waitFor("the shop news page of the gallery") {
            // isShown skips matching views that are attached but not visible.
            image = ScreenTools.views(home.window.decorView).firstOrNull { it.contentDescription == "New soaps" && it.isShown }
            image != null
        }
        image!!.performClick()
        // nextStartedActivity takes the recorded intent off the queue, so each call sees only the
        // next start.
        val open = shadowOf(home).nextStartedActivity
        assertEquals(ShopNews::class.java.name, open.component!!.className)

        // ShopNews is built with the exact intent MainActivity started, so it reads the same
        // extras a real launch would.
        val news = Robolectric.buildActivity(ShopNews::class.java, open).setup().get()
        waitFor("the news text and its button") {
            BrowseTools.texts(news).containsAll(listOf("New soaps", "Two new herbal soaps are in the shop.", "See the soaps"))
        }
        ScreenTools.tap(news, "See the soaps")
        val product = shadowOf(news).nextStartedActivity
        assertEquals(ShopDetail::class.java.name, product.component!!.className)
        assertEquals("herbal-soap", product.getStringExtra("value"))
        assertEquals("shop", product.getStringExtra("item_type"))
    }
}
