/*
 * Opens a remedy's detail in MainActivity with StubServer data, and checks the sponsored shop
 * block drawn as a ComposeView among the rows of R.id.formattedContent. The first test waits for
 * the block's merged text and invokes its OnClick semantics action. It then expects ShopDetail to
 * start with value "herbal-soap" and item_type "shop". The second test adds hideShopAdInside
 * "hide" to AppGlobalConfigEdge.Shared.currentData before the page opens, and expects four rows
 * with no ComposeView. The shared config is read at construction and put back after each test,
 * null included.
 */
package com.taldario.natural_remedies.shop

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import com.taldario.natural_remedies.BrowseTools
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.ScreenTools
import com.taldario.natural_remedies.common.AppGlobalConfigDataEdge
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import org.junit.After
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
import stubs.server.StubServer

/** The sponsored shop block inside a detail page, and the global setting that hides it. */
@RunWith(RobolectricTestRunner::class)
class ShopAdComposeTest {
    private val config = AppGlobalConfigEdge.Shared.currentData

    @Before
    fun server() {
        StubServer.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun restoreConfig() {
        AppGlobalConfigEdge.Shared.currentData = config
    }

    private fun waitFor(what: String, cond: () -> Boolean) = assertTrue("timed out waiting for $what", BrowseTools.waitUntil(done = cond))

    /** A remedy's detail page, opened as the home and the lists open it. */
    private fun openDetail(rif: String): Activity {
        val data = DataMessageStruct().apply {
            data_map["type"] = "detailview"; data_map["open"] = "0"; data_map["back"] = "true"; data_map["hide_bg"] = "true"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("data_obj", data)
            .putParcelableArrayListExtra("data_as_list", arrayListOf(DataMessageStructList(rif, "rimedi", "en", "")))
        val detail = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // "Preparation" appearing means the post body is drawn, so the row checks see the whole
        // post and not a partly built one.
        waitFor("the post's second section") { BrowseTools.texts(detail).contains("Preparation") }
        return detail
    }

    /**
     * Only the direct children of formattedContent, in order; nested views are not walked, so the
     * block counts as one row.
     */
    private fun rows(detail: Activity) = detail.findViewById<android.view.ViewGroup>(R.id.formattedContent).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }

    @Test
    fun theDetailShowsTheSponsoredProductThatOpensInTheShop() {
        val detail = openDetail("aloe-gel")
        // one clickable block: the product's name and text, its button and the label
        waitFor("the sponsored block") { BrowseTools.texts(detail).contains("Herbal soap A bar of soap with dried herbs. See it Sponsored") }
        // Exactly one top-level ComposeView must be present, and it is the block whose text was
        // just found.
        assertEquals(1, rows(detail).count { it is ComposeView })
        // the block sits below the window's fold: its click action, as a screen reader would use it
        ScreenTools.semanticsNodes(detail).first { ScreenTools.nodeText(it).contains("Sponsored") && it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val product = shadowOf(detail).nextStartedActivity
        assertEquals(ShopDetail::class.java.name, product.component!!.className)
        assertEquals("herbal-soap", product.getStringExtra("value"))
        assertEquals("shop", product.getStringExtra("item_type"))
    }

    @Test
    fun theGlobalSettingHidesTheBlock() {
        // With no config loaded yet, a default instance is the base. copy keeps its other fields,
        // and the map plus a pair adds the key or replaces its value, leaving the other config
        // entries untouched.
        val current = AppGlobalConfigEdge.Shared.currentData ?: AppGlobalConfigDataEdge()
        AppGlobalConfigEdge.Shared.currentData = current.copy(config = current.config + ("hideShopAdInside" to "hide"))
        val detail = openDetail("aloe-gel")
        // the post is drawn without the block's place (the one Compose view among its rows)
        assertEquals(4, rows(detail).size)
        assertFalse(rows(detail).any { it is ComposeView })
    }
}
