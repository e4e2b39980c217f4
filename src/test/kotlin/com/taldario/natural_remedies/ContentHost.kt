package com.taldario.natural_remedies

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * Opens a content screen as MainActivity.load_main_fragment does (the fragment gets the intent's
 * data_obj and is initialized before it is attached), in a plain AppCompatActivity holding the
 * same extras (data_obj, data_as_list), and waits for what the stand-in server sends.
 */
object ContentHost {
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Stops what the test opened, so its fragments leave the event bus before the next test. */
    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    fun data(type: String, vararg extra: Pair<String, String>) = DataMessageStruct().apply {
        data_map["type"] = type
        extra.forEach { (k, v) -> data_map[k] = v }
    }

    fun <F : _MainTemplate> open(fragment: F, data: DataMessageStruct, list: ArrayList<DataMessageStructList>? = null): AppCompatActivity {
        StubServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), AppCompatActivity::class.java).putExtra("data_obj", data)
        list?.let { intent.putParcelableArrayListExtra("data_as_list", it) }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java, intent)
        controller.get().setTheme(R.style.AppTheme_NoActionBar)
        val activity = controller.setup().get()
        opened += controller
        fragment.data_obj = data
        fragment.has_main_class_initialized = true
        fragment.initialize()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, "content").commitNow()
        ScreenTools.idle()
        return activity
    }

    /** Starts an activity of the content area with its extras (as its callers start it). */
    fun <A : Activity> start(type: Class<A>, intent: Intent = Intent()): A {
        StubServer.start()
        val controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
        opened += controller
        return controller.setup().get()
    }

    /** Idles the main looper until the condition holds (the stand-in answers on other threads). */
    fun waitUntil(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ScreenTools.idle()
            if (condition()) return
            Thread.sleep(30)
        }
        fail("timed out waiting for $what")
    }

    /**
     * What a user could read, once Compose has measured and laid out what changed: lazy lists
     * (grids, columns) compose their items while they are measured, which a frame would do.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun texts(activity: Activity): List<String> {
        ScreenTools.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
        return ScreenTools.visibleTexts(activity)
    }

    fun waitForText(activity: Activity, text: String) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            ScreenTools.idle()
            if (texts(activity).any { it.contains(text) }) return
            Thread.sleep(30)
        }
        fail("timed out waiting for \"$text\" on screen; shown: ${texts(activity)}")
    }

    /**
     * Taps as a user would, a second after the last tap (the interstitial drops taps closer than
     * 350 ms): a View holding the text is clicked; on Compose, the text is scrolled into view and a
     * touch goes down and up where it is (some rows take raw touches rather than a click).
     */
    fun tap(activity: Activity, text: String) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        texts(activity)
        check(ScreenTools.tapIn(activity.window.decorView, text)) { "nothing shows \"$text\"; shown: ${texts(activity)}" }
    }

    /** The next activity the screen started, once it has started one. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitUntil("an activity to start") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }
}
