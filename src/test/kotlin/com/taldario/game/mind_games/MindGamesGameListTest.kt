package com.taldario.game.mind_games

import android.app.Activity
import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.taldario.game.GameTestTools.storedAverage
import com.taldario.game.ComposeGameTools.draw
import com.taldario.game.ComposeGameTools.waitFor
import com.taldario.game.sliding_puzzle.SlidingPuzzleView
import com.taldario.game.sudoku.SudokuGameActivity
import com.taldario.natural_remedies.ScreenTools
import com.taldario.natural_remedies.SubApp
import com.taldario.natural_remedies.common.Utility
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
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Wide enough for the three tabs: they show their key names (the language files are empty).
@Config(qualifiers = "w640dp-h2000dp")
class MindGamesGameListTest {
    @Before
    fun start() = StubServer.start()

    private fun texts(activity: Activity) = ScreenTools.visibleTexts(activity).joinToString("\n")

    /**
     * A text is on the screen once its node is laid out: a composed list item gets its place when the
     * screen is drawn (Compose lays out its changes in the draw pass, which no display runs here).
     */
    private fun laidOut(activity: Activity, text: String): Boolean {
        draw(activity)
        return ScreenTools.semanticsNodes(activity).any { ScreenTools.nodeText(it).contains(text) && it.boundsInWindow.width > 0f }
    }

    @Test
    fun theListShowsTheGamesTheTrainGroupsAndTheStats() {
        val app = RuntimeEnvironment.getApplication() as SubApp
        // The id is made before the score is sent: StoreScore reads it on a worker thread, and two
        // first reads at once would each make an id of their own.
        val user = Utility.getUserId(app)
        MindGamesApi.StoreScore(app, "memory-matrix", "0.8")
        assertEquals(8f, storedAverage(user, "memory-matrix"), 0.001f)

        val activity = Robolectric.buildActivity(MindGamesGameList::class.java).setup().get()
        waitFor("the game cards") { laidOut(activity, "Memory matrix") }
        assertTrue(texts(activity).contains("Remember the lit cells and tap them again."))
        ScreenTools.tap(activity, "Memory matrix")
        val started = shadowOf(app as Application).nextStartedActivity
        assertEquals(MindGamesView::class.java.name, started.component!!.className)
        assertEquals("memory-matrix", started.getStringExtra("game"))

        ScreenTools.tap(activity, "Areas")
        waitFor("the train groups") { texts(activity).contains("Memory") && texts(activity).contains("Logic") }
        assertTrue(texts(activity).contains("Memory matrix, Memory images, Colour sequence"))

        ScreenTools.tap(activity, "Statistics")
        waitFor("the stats") { texts(activity).contains("1. Memory") }
        assertTrue(texts(activity).contains("8.0 /10"))
    }

    @Test
    fun openRoutesEachGameValueToItsScreen() {
        val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        fun opened(value: String) = MindGamesGameListApi.open(context, value).let {
            shadowOf(context).nextStartedActivity
        }
        assertEquals(SudokuGameActivity::class.java.name, opened("sudoku").component!!.className)
        assertEquals(SlidingPuzzleView::class.java.name, opened("sliding-puzzle").component!!.className)
        // The classic games and any other value open MindGamesView with the value as "game".
        listOf("shapes-matcher", "statistics").forEach {
            val intent = opened(it)
            assertEquals(MindGamesView::class.java.name, intent.component!!.className)
            assertEquals(it, intent.getStringExtra("game"))
        }
        assertTrue(MindGamesApi.allowed("sudoku"))
        assertTrue(!MindGamesApi.allowed("statistics"))
    }

    @Test
    fun theScoreRangeGivesTheMessageOfTheRangeHoldingTheScore() {
        val range = Gson().fromJson(
            """[{"min":0,"max":0.49,"type":"low"},{"min":0.5,"max":0.79,"type":"mid"},{"min":0.8,"max":1,"type":"high"}]""",
            GameHandlerStructScoreRange::class.java
        )
        assertEquals("low", range.getMessageForScore(0f))
        assertEquals("mid", range.getMessageForScore(0.5f))
        assertEquals("high", range.getMessageForScore(1f))
        // Between two ranges and past the last one there is no message.
        assertEquals("", range.getMessageForScore(0.495f))
        assertEquals("", range.getMessageForScore(1.5f))
    }
}
