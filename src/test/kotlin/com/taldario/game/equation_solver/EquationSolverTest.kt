package com.taldario.game.equation_solver

import android.app.Activity
import com.taldario.game.ComposeGameTools.advance
import com.taldario.game.ComposeGameTools.app
import com.taldario.game.ComposeGameTools.clickText
import com.taldario.game.ComposeGameTools.description
import com.taldario.game.ComposeGameTools.draw
import com.taldario.game.ComposeGameTools.lastActivity
import com.taldario.game.ComposeGameTools.nodes
import com.taldario.game.ComposeGameTools.shows
import com.taldario.game.ComposeGameTools.start
import com.taldario.game.ComposeGameTools.storedScore
import com.taldario.game.ComposeGameTools.touch
import com.taldario.game.ComposeGameTools.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Easy levels (stand-in): 6+4=4 (solution 0+4=4), then 3+3=8 (solution 3+5=8). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class EquationSolverTest {
    @Before
    fun setUp() = start()

    private val easy by lazy { runBlocking { getEquationSolverData(app, "easy") }!! }

    /** Moves the stick of (block, slot) to the empty slot (block, slot) by two taps on the board. */
    private fun move(activity: Activity, level: EquationSolverStructLevels, from: Pair<Int, Int>, to: Pair<Int, Int>) {
        // Frames first, as a display shows them before the player taps: the board's slots are
        // recomposed from the sticks of the level now shown (the equation's text reads them at
        // once). It gets its place when the screen is drawn (Compose lays out its changes in the
        // draw pass, which no display runs here): before that its bounds are empty.
        advance(100)
        draw(activity)
        val board = nodes(activity).first { description(it).contains("=") }.boundsInWindow
        val slots = equationSolverCoordinates(level.game, level.game.map { it.data.matrix }, easy.gameCore, board.width)
        listOf(from, to).forEach { (block, slot) ->
            val c = slots.first { it.block == block && it.index == slot }.circleCenter
            touch(activity, board.left + c.x, board.top + c.y)
        }
        advance(50)
    }

    private fun equation(activity: Activity) = description(nodes(activity).first { description(it).contains("=") })

    @Test
    fun oneStickMoveSolvesALevelAndAWrongMoveOrTheHelpCostsItsPoint() {
        val activity = Robolectric.buildActivity(EquationSolver::class.java).setup().get().also { lastActivity = it }
        // The difficulty dialog: "easy" is the first item.
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        waitFor("level 1") { shows(activity, "Level: 1 / 2") }
        move(activity, easy.levels[0], 0 to 6, 0 to 1)
        waitFor("level 2") { shows(activity, "Level: 2 / 2") && shows(activity, "Score: 1") }
        // A move that spells no equation shows, then the sticks go back (after 800 ms of the wall
        // clock: Compose's dispatcher has no delay of its own, so Robolectric's clock does not
        // move it); the level, solved after that, no longer scores.
        move(activity, easy.levels[1], 2 to 1, 2 to 4)
        assertEquals("3+?=8", equation(activity))
        waitFor("the sticks back") { equation(activity) == "3+3=8" }
        move(activity, easy.levels[1], 2 to 1, 2 to 5)
        waitFor("the end message") { shows(activity, "Good work") }
        assertEquals(0.5f, storedScore("equation-solver"), 0.001f)
        // A new game: with the help shown the level is solved but does not score either.
        clickText(activity, "New game")
        waitFor("level 1 again") { shows(activity, "Level: 1 / 2") && equation(activity) == "6+4=4" }
        clickText(activity, "Show a move")
        move(activity, easy.levels[0], 0 to 6, 0 to 1)
        waitFor("level 2 again") { shows(activity, "Level: 2 / 2") }
        assertTrue(shows(activity, "Score: 0"))
    }

    @Test
    fun aMoveTakesAStickAndFillsAnEmptySlot() {
        val eight = listOf(1, 1, 1, 1, 1, 1, 1)
        val six = listOf(1, 0, 1, 1, 1, 1, 1)
        assertEquals(listOf(listOf(1, 1, 1, 1, 1, 1, 0)), equationSolverMove(listOf(six), 0 to 6, 0 to 1))
        assertNull(equationSolverMove(listOf(six), 0 to 1, 0 to 6))
        assertNull(equationSolverMove(listOf(eight), 0 to 0, 0 to 1))
        val level = easy.levels[0]
        assertEquals("6+4=4", equationSolverText(level.game, level.game.map { it.data.matrix }, easy.gameCore))
    }
}
