package com.taldario.natural_remedies

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.StubServer

/** Route "view/colors": the intro with its start button, then the colour gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ColorsActivityTest {
    @Test
    fun startShowsTheColourGalleryInPlaceOfTheIntro() {
        StubServer.start()
        ShadowChoreographer.setPaused(true) // frames as the clock moves: earlier tests' animations do not spin at one instant
        val colors = Robolectric.buildActivity(ColorsActivity::class.java).setup().get()
        assertTrue(BrowseTools.waitForText(colors, "Start"))

        ScreenTools.tap(colors, "Start")

        // The intro goes once the first image of the first colour has loaded.
        assertTrue(BrowseTools.waitUntil { "Start" !in BrowseTools.texts(colors) })
    }
}
