package com.taldario.game.difference_images

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import com.taldario.game.ComposeGameTools.advance
import com.taldario.game.ComposeGameTools.boundsOf
import com.taldario.game.ComposeGameTools.click
import com.taldario.game.ComposeGameTools.description
import com.taldario.game.ComposeGameTools.draw
import com.taldario.game.ComposeGameTools.lastActivity
import com.taldario.game.ComposeGameTools.nodes
import com.taldario.game.ComposeGameTools.shows
import com.taldario.game.ComposeGameTools.start
import com.taldario.game.ComposeGameTools.storedScore
import com.taldario.game.ComposeGameTools.untextedClickables
import com.taldario.game.ComposeGameTools.waitFor
import com.taldario.game.mind_games.MindGamesGameListApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Levels (stand-in): leaf-a, leaf-b, leaf-c and leaf-odd, then flower-a to flower-e and
 * flower-odd; the odd one differs, and a level lasts 3 s (the games' delays run on the real clock).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class DifferenceImagesTest {
    @Before
    fun setUp() = start()

    /** Opens the game as the games list does (from its activity), and waits for level 1's cards. */
    private fun open(): Activity {
        val list = Robolectric.buildActivity(Activity::class.java).setup().get()
        MindGamesGameListApi.open(list, "difference-images")
        val activity = Robolectric.buildActivity(DifferenceImages::class.java, shadowOf(list).nextStartedActivity).setup().get()
        lastActivity = activity
        waitFor("level 1's cards") { shows(activity, "Level: 1 / 2") && nodes(activity).any { description(it).contains("leaf-odd") } }
        return activity
    }

    private fun card(activity: Activity, img: String) =
        nodes(activity).first { description(it).contains("differences/$img") && it.config.contains(SemanticsActions.OnClick) }

    /**
     * Taps the card showing [img] until the level takes the pick: picks count once the level's
     * pictures have loaded (they load once drawn) and its s1 has passed.
     */
    private fun pick(activity: Activity, img: String, taken: () -> Boolean) =
        waitFor("the pick of $img") { draw(activity); click(card(activity, img)); advance(100); taken() }

    /** Lets [ms] of real time pass with the screen drawn, as on a display. */
    private fun play(activity: Activity, ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { draw(activity); advance(100); Thread.sleep(50) }
    }

    @Test
    fun theDifferingCardScoresAndAWrongOneEndsTheLevelWithoutAPoint() {
        val activity = open()
        pick(activity, "leaf-odd") { shows(activity, "Score: 1") }
        waitFor("level 2") { shows(activity, "Level: 2 / 2") }
        pick(activity, "flower-b") { shows(activity, "Good work") }
        assertTrue(shows(activity, "Score: 1"))
        assertEquals(0.5f, storedScore("difference-images"), 0.001f)
    }

    @Test
    fun theHelpStopsTheClockAndALevelLeftAloneEndsWhenItsTimeRunsOut() {
        val activity = open()
        play(activity, 1000)
        // The info icon: the rightmost of the top bar's icons (back, menu, info).
        click(untextedClickables(activity).filter { description(it).isEmpty() }.maxBy { it.boundsInWindow.right })
        waitFor("the help") { shows(activity, "All pictures but one are the same") }
        play(activity, 500)
        // On screen, over the game; while it is open the level's 3 s do not run.
        assertTrue(boundsOf(activity, "Difference images").height > 0)
        play(activity, 4000)
        assertTrue(shows(activity, "Level: 1 / 2"))
        click(nodes(activity).first { description(it) == "Exit" })
        waitFor("the time to run out") { play(activity, 200); shows(activity, "Level: 2 / 2") }
        assertTrue(shows(activity, "Score: 0"))
    }
}
