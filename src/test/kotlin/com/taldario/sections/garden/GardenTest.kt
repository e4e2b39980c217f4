/*
 * Tests the garden section's MainView under Robolectric against StubServer, covering the vegetable
 * list, the tomato detail, image zoom, the video link, sharing, a failed load and the info text.
 * start() sets the _AppShared share flags and registers activities under the com.whatsapp and
 * com.pinterest packages, so the package manager resolves those targets while Facebook has no
 * match. tomato() checks the tomato row with its season, then opens the detail. Icons are picked
 * by their place in MediaTools.untextedClickables, so these tests depend on the order of the icon
 * nodes on screen.
 */
package com.taldario.sections.garden

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.RuntimeEnvironment
import com.taldario.natural_remedies.MediaTools
import com.taldario.natural_remedies.ScreenTools
import com.taldario.natural_remedies._AppShared
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.Outage
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GardenTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StubServer.start()
        // WhatsApp and Pinterest are installed; Facebook is offered but missing.
        _AppShared.getInstance().apply { facebook = 1; messenger = -1; whatsapp = 1; pinterest = 1 }
        install("com.whatsapp", IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        install("com.pinterest", IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
    }

    private fun install(pkg: String, filter: IntentFilter) {
        // The activity class is the package name plus ".Share", for example com.whatsapp.Share.
        val component = ComponentName(pkg, "$pkg.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        // Implicit startActivity intents carry CATEGORY_DEFAULT, so a filter without that category
        // would never match them.
        shadowOf(app.packageManager).addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    private fun tomato(): MainView {
        val screen = Robolectric.buildActivity(MainView::class.java).setup().get()
        assertTrue(MediaTools.waitForText(screen, "Tomato"))
        assertTrue(MediaTools.shows(screen, "March - April"))
        MediaTools.tap(screen, "Tomato")
        assertTrue(MediaTools.waitForText(screen, "When to sow"))
        return screen
    }

    @Test
    fun theListOpensADetailWithEverySection() {
        val screen = tomato()
        listOf("Sow in early spring.", "How to sow", "Sow in trays, then plant out.", "Watering", "Water often in summer.",
            "Harvesting", "Pick when red.").forEach { assertTrue(it, MediaTools.shows(screen, it)) }
    }

    @Test
    fun theImageZoomsAndATapClosesIt() {
        val screen = tomato()
        // The first untexted clickable opens the zoom; inside the zoom, the last one closes it.
        MediaTools.click(MediaTools.untextedClickables(screen).first())
        assertTrue(MediaTools.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing } })
        MediaTools.click(MediaTools.untextedClickables(screen).last())
        assertTrue(MediaTools.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } })
    }

    @Test
    fun theVideoOpensInYouTube() {
        val screen = tomato()
        assertTrue(MediaTools.waitForText(screen, "Watch the video"))
        MediaTools.tap(screen, "Watch the video")
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.youtube.com/watch?v=tomatoVideo1", intent.dataString)
    }

    @Test
    fun eachShareTargetGetsItsIntent() {
        val screen = tomato()
        val targets = MediaTools.untextedClickables(screen).drop(1).take(4) // share, facebook, whatsapp, pinterest

        MediaTools.click(targets[2])
        val whatsapp = shadowOf(screen).nextStartedActivity
        // Comparing pairs checks the action and the target package in one assertion.
        assertEquals(Intent.ACTION_SEND to "com.whatsapp", whatsapp.action to whatsapp.`package`)
        assertEquals("Tomato https://app.example/garden/tomato", whatsapp.getStringExtra(Intent.EXTRA_TEXT))

        MediaTools.click(targets[3])
        val pinterest = shadowOf(screen).nextStartedActivity
        assertEquals("com.pinterest", pinterest.`package`)
        // The url, media and description values are form-encoded into the query.
        assertEquals("https://www.pinterest.com/pin/create/button/?url=https%3A%2F%2Fapp.example%2Fgarden%2Ftomato" +
            "&media=https%3A%2F%2Fcloudimage.images.example%2Fv1%2Fnatural_remedies%2Fs3%2Fgarden%2Ftomato.jpg%2Fget%2F720x0.webp" +
            "&description=Tomato+%23naturalremedies", pinterest.dataString)

        // Facebook is not installed: the share falls back to the chooser, as the generic button does.
        for (target in listOf(targets[1], targets[0])) {
            MediaTools.click(target)
            val chooser = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // A null package leaves the choice of app to the chooser.
            assertEquals(null, send.`package`)
        }
    }

    @Test
    fun backClosesTheSectionWhenItsListCannotLoad() {
        // Loads from this host fail until restore, and the finally block restores it so the outage
        // cannot reach other tests.
        Outage.take("cdn.example")
        try {
            val controller = Robolectric.buildActivity(MainView::class.java).setup()
            assertTrue(MediaTools.waitFor { MediaTools.nodes(controller.get()).any { ScreenTools.description(it) == "Retry" } })
            // Turned while the error shows: the kept view model still holds the error, so the new
            // screen starts on it.
            val screen = controller.recreate().get()
            assertTrue(MediaTools.waitFor { MediaTools.nodes(screen).any { ScreenTools.description(it) == "Retry" } })
            MediaTools.tap(screen, "Back")
            // Back finishes the activity instead of retrying the load.
            assertTrue(screen.isFinishing)
        } finally {
            Outage.restore("cdn.example")
        }
    }

    @Test
    fun helpShowsTheInfoText() {
        val screen = Robolectric.buildActivity(MainView::class.java).setup().get()
        assertTrue(MediaTools.waitForText(screen, "Tomato"))
        MediaTools.tap(screen, "Info")
        // The info text is served by StubServer, so this waits for it to arrive.
        assertTrue(MediaTools.waitForText(screen, "Open a vegetable to read when and how to sow"))
    }
}
