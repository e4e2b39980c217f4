/*
 * Tests the settings page. Before each test, the page is added to a FragmentLoader host with
 * remote config defaults in place. choose() drives a row's AlertDialog the way a user would, and
 * requests() registers a subscriber on the default EventBus to collect what the page asks
 * MainActivity to do. Each test then checks stored preferences, shown labels, started intents or
 * server data. The @After step undoes the remote config defaults and the language switch, which
 * would otherwise outlive the test.
 */
package com.taldario.natural_remedies

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.taldario.natural_remedies.common.Utility
import com.taldario.structs.ImpostazioniStruct
import com.taldario.structs.MainActivityHandler
import kotlinx.serialization.json.JsonPrimitive
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.server.Store

/**
 * The settings page, added to a host activity as MainActivity adds its pages (data set, then
 * has_main_class_initialized), each row driven by taps as a user would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class Fragment_ImpostazioniTest {
    /**
     * Both fields are set in open(), so every test and helper may use them.
     */
    private lateinit var host: FragmentLoader
    private lateinit var page: Fragment_Impostazioni

    @Before
    fun open() {
        StubServer.start()
        // The unit row is offered to the languages that remote config lists.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("nr_a_cup_asking_for_language" to "en,it"))
        host = Robolectric.buildActivity(FragmentLoader::class.java).setup().get()
        page = Fragment_Impostazioni().apply { has_main_class_initialized = true }
        // The flag is set before the add, so the page is initialized when it attaches.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page as Fragment).commitNow()
        // Idling lets the page's list render before the first tap.
        ScreenTools.idle()
    }

    /** Nothing in the app sets remote config defaults, so the test leaves none behind; English stays the language. */
    @After
    fun close() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        prefs.edit().putInt("display_language", 0).commit()
        // The preference is committed first, so the reload finds code 0 already stored.
        Language.getInstance(host).reloadLanguage(host)
    }

    /**
     * A getter rather than a field, because host exists only after open() has run.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(host)

    /** Taps the row, picks the option at [index] in its dialog and confirms. */
    private fun choose(row: String, index: Int) {
        ScreenTools.tap(host, row)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the option by its list position and id, then confirms with the positive button.
        dialog.listView.performItemClick(dialog.listView, index, index.toLong())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ScreenTools.idle()
    }

    @Test
    fun eachChoiceRowStoresThePickedOptionAndShowsIt() {
        choose("Units of measure", 1)
        choose("Text size", 2)
        choose("Image quality", 1)
        choose("Notifications", 1)

        // Each stored value equals the option index picked above.
        assertEquals(1, prefs.getInt("usa_unit", 0))
        assertEquals(2, prefs.getInt("post_font_size", 0))
        assertEquals(1, prefs.getInt("image_bandwidth", 0))
        assertEquals(1, prefs.getInt("push_notification", 0))
        val shown = BrowseTools.texts(host)
        // The row labels for the picked options (1, 2, 1 and 1) show on the page.
        listOf("US units", "Large", "Reduced", "Disabled").forEach { assertTrue(it, it in shown) }
    }

    /** What the page asks MainActivity to do, through the EventBus. */
    class Requests {
        /**
         * Collects msg from each MainActivityHandler posted while registered; EventBus delivers on
         * the posting thread by default, so messages arrive during the block.
         */
        val messages = mutableListOf<String>()
        @Subscribe fun on(m: MainActivityHandler) { messages += m.msg }
    }

    private fun requests(block: () -> Unit): List<String> {
        val requests = Requests()
        EventBus.getDefault().register(requests)
        // Unregistering in finally keeps a failed block from leaving this subscriber on the shared
        // default bus for later tests.
        try { block() } finally { EventBus.getDefault().unregister(requests) }
        return requests.messages
    }

    @Test
    fun choosingALanguageReloadsItAndAsksMainActivityToRestart() {
        // Option 1 is the language with code 1; the page stores it, reloads Language, and posts
        // "restart".
        val asked = requests { choose("Language", 1) }
        assertEquals(1, prefs.getInt("display_language", 0))
        assertEquals("it", Language.getInstance(host).language)
        assertEquals(listOf("restart"), asked)
    }

    @Test
    fun actionRowsOpenTermsShareAndMailOrAskMainActivity() {
        val asked = requests {
            ScreenTools.tap(host, "Premium version")
            ScreenTools.tap(host, "Sync favourites with your account")
            ScreenTools.tap(host, "Copy favourites to a new phone")
        }
        // One message per tap, in tap order.
        assertEquals(listOf("load_premium", "sync_starred", "sync_starred_phone"), asked)

        // This row shows the Italian text even though the display language is English, so the tap
        // uses that text.
        ScreenTools.tap(host, "Termini di servizio")
        assertEquals(TermsOfService::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        ScreenTools.tap(host, "Recommend the app")
        val chooser = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text carries the English app link, since the display language is code 0.
        assertEquals("Have a look at this app about natural remedies: https://share.example/app/en", share.getStringExtra(Intent.EXTRA_TEXT))

        ScreenTools.tap(host, "Contact us")
        assertEquals("mailto:info@mail.example", shadowOf(host).nextStartedActivity.dataString)
    }

    @Test
    fun deleteMyDataAsksFirstThenForgetsTheUserOnTheServer() {
        val user = Utility.getUserId(host)
        // A feedback entry tied to this user on the stub server; its removal shows the server
        // forgot the user.
        Store.add("feedback", user, JsonPrimitive("kept until the user asks"))
        // The adapter's own "remove_account" row (the page's list does not add one itself).
        page.list.add(ImpostazioniStruct("Delete account", "remove_account", "remove_account", R.drawable.ic_ingranaggio))
        // The row is added after the adapter was built, so it must be told the data changed, and
        // idling lets the row render before the tap.
        page.adapter!!.notifyDataSetChanged()
        ScreenTools.idle()

        ScreenTools.tap(host, "Delete account")
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Do you want to delete your account and all your data?", ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Deletion runs only after the confirmation dialog's positive button.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The server answers on other threads, so the test polls until no feedback is left for the
        // user and then until the closing dialog appears.
        assertTrue(BrowseTools.waitUntil { Store.list("feedback", user).isEmpty() })
        assertTrue(BrowseTools.waitUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Your account and your data have been deleted."
        })
    }
}
