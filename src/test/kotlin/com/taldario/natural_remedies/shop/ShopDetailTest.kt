package com.taldario.natural_remedies.shop

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.taldario.natural_remedies.BrowseTools
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.ScreenTools
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.Store
import stubs.server.StubServer

/** A product out of stock asks for an e-mail and posts it ("notify me when available"). */
@RunWith(RobolectricTestRunner::class)
class ShopDetailTest {
    @Before
    fun server() = StubServer.start()

    private fun waitFor(what: String, cond: () -> Boolean) = assertTrue("timed out waiting for $what", BrowseTools.waitUntil(done = cond))

    /** Opens the out-of-stock product as the shop list opens it, taps its button and answers the prompt with [email]. */
    private fun askToBeNotified(email: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShopDetail::class.java)
            .putExtra("value", "lavender-oil").putExtra("item_type", "shop")
        val detail = Robolectric.buildActivity(ShopDetail::class.java, intent).setup().get()
        waitFor("the product with its not-available label") { BrowseTools.texts(detail).containsAll(listOf("Lavender oil", "Notify me", "€ 12,00")) }
        ScreenTools.tap(detail, "Notify me")
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertEquals("Leave your e-mail and we will write when it is back.", prompt.findViewById<TextView>(R.id.title)!!.text.toString())
        prompt.findViewById<EditText>(R.id.input)!!.setText(email)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ScreenTools.idle()
        assertTrue("no purchase starts for a product out of stock", detail.findViewById<android.view.View>(R.id.loading_panel_act).visibility != android.view.View.VISIBLE)
    }

    @Test
    fun anOutOfStockProductPostsTheEmailToBeNotified() {
        askToBeNotified("reader@mail.example")
        waitFor("the request kept by the stand-in") { Store.list("shop-not-available", "reader@mail.example").isNotEmpty() }
        val fields = Store.list("shop-not-available", "reader@mail.example").single().jsonObject["msg"]!!.jsonArray
            .associate { it.jsonObject["key"]!!.jsonPrimitive.content to it.jsonObject["value"]!!.jsonPrimitive.content }
        // no option chosen: the product's name and id are followed by an empty option part
        assertEquals("Lavender oil ", fields["%PRODUCT%"])
        assertEquals("lavender-oil ", fields["%PRODUCT_ID%"])
    }

    @Test
    fun anEmptyEmailIsRefused() {
        val refused = Store.list("shop-not-available-refused", "").size
        askToBeNotified("")
        // the app sends what was typed; the endpoint refuses a request without an e-mail and keeps none
        waitFor("the refused request") { Store.list("shop-not-available-refused", "").size == refused + 1 }
        assertTrue(Store.list("shop-not-available", "").isEmpty())
    }
}
