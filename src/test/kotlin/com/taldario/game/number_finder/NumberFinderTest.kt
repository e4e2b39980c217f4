/*
 * NumberFinderView, a Compose screen, is played for two levels. The test waits for the level's
 * prompt and draws so the grid is laid out. It then clicks a cell by its place among the
 * clickables without text, and advances the clock 600 ms so the game moves on. One right and one
 * wrong pick give a stored score of 0.5.
 */
package com.taldario.game.number_finder

import android.app.Activity
import com.taldario.game.ComposeGameTools.advance
import com.taldario.game.ComposeGameTools.click
import com.taldario.game.ComposeGameTools.draw
import com.taldario.game.ComposeGameTools.lastActivity
import com.taldario.game.ComposeGameTools.shows
import com.taldario.game.ComposeGameTools.start
import com.taldario.game.ComposeGameTools.storedScore
import com.taldario.game.ComposeGameTools.untextedClickables
import com.taldario.game.ComposeGameTools.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Levels (stand-in): find 7 in 3 7 1 _ 9 4 _ 2 8 5, then 14 in 12 _ 5 18 3 _ 9 14 6 11. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp-xhdpi")
class NumberFinderTest {
    @Before
    fun setUp() = start()

    /** The grid's cells in order (the top bar's two icons come first). */
    private fun cells(activity: Activity) = untextedClickables(activity).drop(2)

    @Test
    fun theRightNumberScoresAndAWrongOneIsAMiss() {
        val activity = Robolectric.buildActivity(NumberFinderView::class.java).setup().get().also { lastActivity = it }
        waitFor("level 1") { shows(activity, "Find the number 7") }
        draw(activity)
        // The second cell of level 1 holds 7, the number asked for.
        click(cells(activity)[1])
        advance(600)
        waitFor("level 2") { shows(activity, "Level: 2 / 2") && shows(activity, "Score: 1") }
        draw(activity)
        // The first cell of level 2 holds 12, not 14, so this is a miss.
        click(cells(activity)[0])
        advance(600)
        waitFor("the end message") { shows(activity, "Good work") }
        assertEquals(0.5f, storedScore("number-finder"), 0.001f)
    }
}
