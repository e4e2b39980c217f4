/*
 * Robolectric tests of the shop screens, each run against the stub server that `server()` starts
 * before it. The first test opens the side menu's shop page while a content host is taken down,
 * expects a Retry offer, restores the host, and checks that Retry loads exactly two tabs and that
 * a pager view holder rebinds to the right list. The second test registers a Custom Tabs browser
 * and then follows one path: route to the shop list, switch tabs, open a product's detail, pick an
 * option and add it to the cart. It then checks the started browser intent and the stored cart
 * line, and finally checks that a new home screen's cart icon opens the same cart address.
 */
package com.taldario.natural_remedies

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.GravityCompat
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.taldario.natural_remedies.common.RouteView
import com.taldario.natural_remedies.shop.ShopDetail
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Outage
import stubs.server.StubServer
import stubs.server.Store

/** The shop's tabs (and the side menu's shop page), a product's detail, an option added to the cart, and the cart icon of the home. */
@RunWith(RobolectricTestRunner::class)
class ShopView_ListTest {
    /**
     * A getter, so every use reads the application Robolectric has set up for the test that is
     * running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so every activity built below gets its requests answered by the stub
     * server.
     */
    @Before
    fun server() = StubServer.start()

    /** A browser that serves Custom Tabs, as on a phone with Chrome. */
    private fun installBrowser() {
        // Registers an activity that takes VIEW intents with the default and browsable categories
        // for http and https, so the package manager resolves a browser for web links.
        val pm = shadowOf(app.packageManager)
        val page = ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main")
        pm.addActivityIfNotPresent(page)
        pm.addIntentFilterForActivity(page, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        // Registers a service with the Custom Tabs connection action in the same package, so a
        // lookup for Custom Tabs providers finds that package.
        val tabs = ComponentName("com.android.chrome", "org.chromium.chrome.browser.customtabs.CustomTabsConnectionService")
        pm.addServiceIfNotPresent(tabs)
        pm.addIntentFilterForService(tabs, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        // the system names the service it binds (its binder is left out: the tab opens without a warm session)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(tabs.packageName), tabs, null)
    }

    /**
     * The Boolean that `waitUntil` returns goes straight to `assertTrue`, so a timeout fails the
     * test with a message that names what never happened.
     */
    private fun waitFor(what: String, cond: () -> Boolean) = assertTrue("timed out waiting for $what", BrowseTools.waitUntil(done = cond))

    @Test
    fun theSideMenuShopShowsRetryWhenUnreachableAndRetryLoadsItsTabsOnce() {
        // `setup()` takes the activity through create, start and resume, with the default
        // ACTION_MAIN intent.
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The menu view can still be null right after setup, so the test waits for it before using
        // `navigationView!!`.
        waitFor("the side menu") { home.navigationView != null }
        // The host is taken down before the shop page is selected, so the page's first load fails
        // and Retry is offered.
        Outage.take("static.content-host.example")
        try {
            // The drawer opens without animation, so no frames have to run before the menu item is
            // selected.
            home.drawer!!.openDrawer(GravityCompat.START, false)
            home.onNavigationItemSelected(home.navigationView!!.menu.findItem(R.id.shop))
            assertTrue(Phone.waitFor(home) { BrowseTools.texts(home).contains("Retry") })
        } finally {
            Outage.restore("static.content-host.example")
        }
        // The host is back by now, so this tap is the one that has to load the tabs.
        ScreenTools.tap(home, "Retry")
        assertTrue(Phone.waitFor(home) { BrowseTools.texts(home).containsAll(listOf("Products", "Offers", "Herbal soap")) })
        // Retry must be gone once the tabs show, so a page that only adds the tabs without
        // clearing the error fails here.
        assertFalse(BrowseTools.texts(home).contains("Retry"))
        val pager = home.findViewById<ViewPager2>(R.id.viewPager)!!
        assertEquals(2, pager.adapter!!.itemCount)

        // A holder recycled from the other page gets the list of the page bound to it.
        val pages = pager.adapter as Fragment_Shop_v2_Adapter
        // A holder is made by hand, with the pager's first child as its parent and view type 0, as
        // the pager would make one.
        val holder = pages.onCreateViewHolder(pager.getChildAt(0) as ViewGroup, 0)
        // The holder is bound to the Offers page first, so its list holds one product; binding it
        // again to page 0 must replace that list rather than keep it.
        pages.onBindViewHolder(holder, 1)
        pages.onBindViewHolder(holder, 0)
        assertEquals(2, holder.listview.adapter!!.itemCount) // Products holds two products, Offers one
    }

    @Test
    fun tabsListProductsAndAnOptionGoesToTheCartInACustomTab() {
        // This must come before any activity is built, so the add-to-cart step below finds a
        // Custom Tabs provider.
        installBrowser()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // no permission request among the started screens
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The route starts the shop screen. Its intent is taken from the home screen's started
        // activities and built here, so the extras the route sets reach `ShopView_List`.
        RouteView.open(home, Uri.parse("natural-remedies://view/shop"))
        val shop = Robolectric.buildActivity(ShopView_List::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor("the tabs and the first tab's products") {
            BrowseTools.texts(shop).containsAll(listOf("Products", "Offers", "Herbal soap"))
        }

        // Going to Offers and back checks that the first tab still shows its products after a
        // switch.
        ScreenTools.tap(shop, "Offers")
        waitFor("the second tab's product") { BrowseTools.texts(shop).contains("Herb guide") }
        ScreenTools.tap(shop, "Products")
        waitFor("the first tab again") { BrowseTools.texts(shop).contains("Herbal soap") }
        // `tap` clicks the first shown text that contains "View", so any earlier text holding that
        // word would be tapped instead.
        ScreenTools.tap(shop, "View") // the first product's button
        val open = shadowOf(shop).nextStartedActivity
        assertEquals(ShopDetail::class.java.name, open.component!!.className)
        // The detail screen gets the product's key in "value" and the kind of item in "item_type".
        assertEquals("herbal-soap", open.getStringExtra("value"))
        assertEquals("shop", open.getStringExtra("item_type"))

        val detail = Robolectric.buildActivity(ShopDetail::class.java, open).setup().get()
        // "€ 6,50" is the discounted price and "€ 8,00" the full price; the stored cart line below
        // must carry the discounted 6.5.
        waitFor("the price with its discount") { BrowseTools.texts(detail).contains("€ 6,50") }
        assertTrue(BrowseTools.texts(detail).contains("€ 8,00"))
        // the option chooser: the second card (Sage) is chosen once the live stock has come
        waitFor("the option chooser") { BrowseTools.texts(detail).contains("Scent") }
        // The content description is a list of strings, so `contains("Selected")` keeps only
        // clickable nodes that have an entry equal to "Selected".
        val cards = ScreenTools.semanticsNodes(detail).filter {
            it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Selected") == true
        }
        assertEquals(2, cards.size)
        // The card's OnClick action is called directly rather than through a touch.
        cards[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the chosen option in the title") { BrowseTools.texts(detail).contains("Herbal soap (Sage)") }

        ScreenTools.tap(detail, "Add to cart")
        // Each poll takes the next started activity, so the wait stops on the first intent started
        // after the tap and keeps it in `tab`.
        var tab: Intent? = null
        waitFor("the cart page") { tab = shadowOf(detail).nextStartedActivity; tab != null }
        // The key defaults to "", so the next assertion proves the screen stored an id, and the
        // cart address is built from that id.
        val order = PreferenceManager.getDefaultSharedPreferences(app).getString("@naturalShop/user_id", "")!!
        assertTrue(order.isNotEmpty())
        assertEquals(Intent.ACTION_VIEW, tab!!.action)
        assertEquals("https://shop.app.example/cart/$order", tab!!.dataString)
        assertEquals("com.android.chrome", tab!!.`package`)
        // This extra shows the intent was built as a Custom Tabs intent, not as a plain VIEW
        // intent.
        assertTrue(tab!!.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        // `single()` fails unless the stub store holds exactly one cart line for this id.
        val line = Store.list("cart", order).single().jsonObject
        assertEquals("herbal-soap-sage", line["OptionRif"]?.jsonPrimitive?.content)
        assertEquals("6.5", line["price"]?.jsonPrimitive?.content)

        // back on the home, the cart icon shows and opens the cart
        val again = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The test treats the toolbar item with id 380 as the cart icon and waits until the menu
        // has it.
        waitFor("the cart icon") { again.toolbar?.menu?.findItem(380) != null }
        again.onOptionsItemSelected(again.toolbar!!.menu.findItem(380))
        assertEquals("https://shop.app.example/cart/$order", shadowOf(again).nextStartedActivity.dataString)
    }
}
