package com.taldario.game.color_sequence

import android.app.Activity
import com.taldario.game.ComposeGameTools.advance
import com.taldario.game.ComposeGameTools.boundsOf
import com.taldario.game.ComposeGameTools.clickText
import com.taldario.game.ComposeGameTools.density
import com.taldario.game.ComposeGameTools.draw
import com.taldario.game.ComposeGameTools.lastActivity
import com.taldario.game.ComposeGameTools.shows
import com.taldario.game.ComposeGameTools.start
import com.taldario.game.ComposeGameTools.storedScore
import com.taldario.game.ComposeGameTools.touch
import com.taldario.game.ComposeGameTools.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Levels (stand-in): green, red, blue; level N plays the first N colours. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class ColorSequenceTest {
    @Before
    fun setUp() = start()

    private fun open(): Activity {
        val activity = Robolectric.buildActivity(ColorSequenceView::class.java).setup().get().also { lastActivity = it }
        // The game starts when Start, shown once the levels are loaded, is pressed.
        waitFor("the Start button") { shows(activity, "Start") }
        clickText(activity, "Start")
        return activity
    }

    /** Waits for the sequence to play, then taps [colors] on the wheel (quarters of the square below the level bar). */
    private fun repeat(activity: Activity, vararg colors: String) {
        waitFor("the player's turn") { shows(activity, "Repeat the sequence") }
        val top = boundsOf(activity, "Level:").bottom + 15 * density()
        val width = activity.window.decorView.width.toFloat()
        colors.forEach { color ->
            val (fx, fy) = when (color) { "green" -> 0.3f to 0.3f; "red" -> 0.7f to 0.3f; "blue" -> 0.7f to 0.7f; else -> 0.3f to 0.7f }
            // The wheel learns its size while it is drawn, anew after each recomposition (a tap
            // recomposes it), as the display draws each frame before the next touch.
            draw(activity)
            touch(activity, width * fx, top + width * fy)
            advance(400)
        }
    }

    @Test
    fun repeatingEverySequenceWinsAndStoresTheFullScore() {
        val activity = open()
        repeat(activity, "green")
        waitFor("level 2") { shows(activity, "Level: 2 / 3") && shows(activity, "Score: 1") }
        repeat(activity, "green", "red")
        waitFor("level 3") { shows(activity, "Level: 3 / 3") }
        repeat(activity, "green", "red", "blue")
        waitFor("the end message") { shows(activity, "Excellent") }
        assertEquals(1f, storedScore("color-sequence"), 0.001f)
    }

    @Test
    fun theFirstWrongColourEndsTheGameBeforeTheSequenceIsComplete() {
        val activity = open()
        repeat(activity, "green")
        waitFor("level 2") { shows(activity, "Level: 2 / 3") }
        // Level 2 is green, red: a right first colour, then a wrong one ends it at once.
        repeat(activity, "green")
        assertFalse(shows(activity, "Good work"))
        repeat(activity, "yellow")
        waitFor("the end message") { shows(activity, "Good work") }
        assertEquals(1f / 3, storedScore("color-sequence"), 0.001f)
    }
}
