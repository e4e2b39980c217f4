/*
 * Tests the mandala maker through its MainActivity, together with direct calls to MandalaApi and
 * to section titles. The editor saves its layers through MandalaSessionApi. That store is cleared
 * before each test, and session() reads it back for the assertions. startAndEdit is the shared
 * opening move: it starts a mandala, picks the first shape, turns the layer to 45 and sets eight
 * items. Later tests build on that state to add or remove layers, share, and reopen. The display
 * language is set back to code 0 after each test, so later tests find English texts.
 */
package com.taldario.mandala

import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.taldario.natural_remedies.MediaTools
import com.taldario.natural_remedies.ScreenTools
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import com.taldario.natural_remedies.Language as AppLanguage

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MandalaTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StubServer.start()
        // The DataStore outlives a test in the same sandbox: each test starts with no stored mandala.
        runBlocking { MandalaSessionApi.clearSession(app) }
    }

    /**
     * Language code 0 shows English, as the section title test confirms.
     */
    @After
    fun english() = language(0)

    private fun language(code: Int) {
        // commit writes synchronously, so the reload right after reads the new code.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("display_language", code).commit()
        AppLanguage.getInstance(app).reloadLanguage(app)
    }

    /**
     * Reads the stored session's current value, blocking until it is available.
     */
    private fun session() = runBlocking { MandalaSessionApi.getSession(app).first() }

    /**
     * The first screen is either the start screen or, when a mandala is stored, the editor with
     * its sliders.
     */
    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        assertTrue(MediaTools.waitFor { MediaTools.shows(it, "Start") || MediaTools.shows(it, "Layer rotation") })
    }

    /** The round icon buttons of the toolbar (reset, share) and the layer setup. */
    private fun iconButtons(screen: MainActivity) = MediaTools.nodes(screen).filter {
        // A node counts as an icon button when it is clickable, has no text and has a content
        // description.
        it.config.contains(SemanticsActions.OnClick) && ScreenTools.nodeText(it).isEmpty() &&
            it.config.getOrNull(SemanticsProperties.ContentDescription) != null
    }

    /**
     * The slider's current value is read from its progress range semantics.
     */
    private fun sliderValue(screen: MainActivity, index: Int) =
        MediaTools.sliders(screen)[index].config[SemanticsProperties.ProgressBarRangeInfo].current

    /** Starts a mandala, picks the first shape and turns the layer: what the editor stores. */
    private fun startAndEdit(screen: MainActivity) {
        MediaTools.tap(screen, "Start")
        assertTrue(MediaTools.waitForText(screen, "Layer rotation"))
        // The last untexted clickable on the editor opens the layer's shape popup.
        MediaTools.click(MediaTools.untextedClickables(screen).last()) // the shape of the layer
        assertTrue(MediaTools.waitForText(screen, "Circles"))
        assertTrue(MediaTools.shows(screen, "Leaves"))
        // More than four untexted clickables means the popup's shape buttons are on screen.
        assertTrue(MediaTools.waitFor { MediaTools.untextedClickables(screen).size > 4 })
        val shapes = MediaTools.untextedClickables(screen).takeLast(4) // the popup's four shapes
        MediaTools.click(shapes.first())
        // Slider 1 is moved to 45.
        MediaTools.slide(MediaTools.sliders(screen)[1], 45f) // layer rotation (slider 0 is the zoom)
        // A change made while the last one is being saved is not saved (the editor drops it): wait for the save.
        assertTrue(MediaTools.waitFor { session().layers.singleOrNull()?.rotation == 45f })
        // Slider 2 sets the number of items to 8.
        MediaTools.slide(MediaTools.sliders(screen)[2], 8f) // items number
    }

    @Test
    fun layersAreAddedShapedTurnedAndStored() {
        val screen = open()
        startAndEdit(screen)
        assertTrue(MediaTools.waitFor { session().layers.singleOrNull()?.let { it.rotation == 45f && it.itemsNumber == 8f } == true })
        // The first shape of the popup is stored as circle-1.png.
        assertEquals("circle-1.png", session().layers.single().image)
        // A single ring of more than one item gets a radius (its item size), so the items do not overlap.
        assertEquals(session().layers.single().itemsSize, session().layers.single().size)

        MediaTools.tap(screen, "Add")
        assertTrue(MediaTools.waitFor { session().layers.size == 2 })
        // A newly added layer starts with size 200.
        assertEquals(200f, session().layers[1].size)
    }

    @Test
    fun removingTheLastLayerEditsTheOneBefore() {
        val screen = open()
        startAndEdit(screen)
        assertTrue(MediaTools.waitFor { session().layers.singleOrNull()?.itemsNumber == 8f })
        MediaTools.tap(screen, "Add")
        assertTrue(MediaTools.waitFor { session().layers.size == 2 })
        MediaTools.tap(screen, "Remove layer")
        assertTrue(MediaTools.waitFor { session().layers.size == 1 })
        // After the removal the editor shows the remaining layer's settings.
        assertTrue(MediaTools.waitForText(screen, "Layer rotation"))
    }

    @Test
    fun anExampleReplacesTheLayers() {
        val screen = open()
        MediaTools.tap(screen, "Examples")
        assertTrue(MediaTools.waitForText(screen, "Edit"))
        MediaTools.tap(screen, "Edit")
        // Editing an example replaces the stored layers with the example's two layers, in order.
        assertTrue(MediaTools.waitFor { session().layers.map { it.image } == listOf("circle-1.png", "leaf-1.png") })
        assertEquals(8f, session().layers[1].itemsNumber)
    }

    @Test
    fun shareStoresTheSessionAndOffersItsLink() {
        val screen = open()
        startAndEdit(screen)
        // Icon button 1 is share, following the order reset, share.
        MediaTools.click(iconButtons(screen)[1])
        assertTrue(MediaTools.waitFor { shadowOf(screen).peekNextStartedActivity() != null })
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, and the link sits in that inner intent's text.
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The id is everything after "/mandala/" up to the end of the text, with no whitespace.
        val id = Regex("""^I created this mandala: https://en\.app-share\.example/mandala/(\S+)$""").find(text)!!.groupValues[1]
        // The stand-in keeps what was posted: the link's session reads back like an example.
        val shared = runBlocking { MandalaApi.getExampleData(id, app) }!!
        assertEquals(listOf("circle-1.png"), shared.first.map { it.image.value })
        // The shared layer keeps the rotation of 45 set in the editor.
        assertEquals(45f, shared.first.single().rotation.value)
    }

    @Test
    fun aSessionWithNoLayersIsRefused() {
        // Storing a session with no layers returns null.
        assertNull(runBlocking { MandalaApi.webStore(MandataSessionStruct(), app) })
    }

    @Test
    fun leavingAndComingBackRestoresTheMandala() {
        startAndEdit(open())
        assertTrue(MediaTools.waitFor { session().layers.singleOrNull()?.rotation == 45f })
        val again = open()
        assertTrue(MediaTools.waitForText(again, "Layer rotation"))
        // The reopened editor restores the slider values 45 and 8 from the stored session.
        assertEquals(45f, sliderValue(again, 1))
        assertEquals(8f, sliderValue(again, 2))
    }

    @Test
    fun helpOpensFromTheInfoButton() {
        val screen = open()
        // Index 1 of the untexted clickables is the info button; index 0 is back.
        MediaTools.click(MediaTools.untextedClickables(screen)[1]) // back, info
        assertTrue(MediaTools.waitForText(screen, "Mandala maker"))
    }

    @Test
    fun sectionTitlesFollowTheLanguageWithEnglishOtherwise() {
        val section = MandalaDataStruct.Sections(title_en = "E", title_it = "I", title_de = "D", title_es = "S")
        assertEquals("E", section.GetTitle(app))
        // Codes 1, 2 and 3 pick the Italian, German and Spanish titles; code 0 picks English.
        language(1); assertEquals("I", section.GetTitle(app))
        language(2); assertEquals("D", section.GetTitle(app))
        language(3); assertEquals("S", section.GetTitle(app))
    }

    @Test
    fun anExampleMapsEveryLayerFieldAndItsZoom() {
        // The example data is a pair of layers and zoom.
        val (layers, zoom) = runBlocking { MandalaApi.getExampleData("example-2", app) }!!
        assertEquals(0.8f, zoom)
        val first = layers.first()
        assertEquals(listOf(true, "leaf-2.png"), listOf(first.enabled.value, first.image.value))
        // The order is rotation, size, items number, items size, item rotation.
        assertEquals(listOf(0f, 100f, 6f, 90f, 30f),
            listOf(first.rotation.value, first.size.value, first.itemsNumber.value, first.itemsSize.value, first.itemRotation.value))
        assertEquals(3, layers.size)
    }
}
