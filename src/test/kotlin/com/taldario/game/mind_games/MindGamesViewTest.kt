/*
 * Each classic game is played through a real MindGamesView activity under Robolectric. The open
 * function builds the activity with a "game" extra and waits until its game view is visible; each
 * test then casts gameHandler to the game's handler and plays it with taps, card clicks or frames
 * it draws itself. passTime moves the clock on and ScreenTools.idle runs queued work, so signs and
 * slides can finish without a display. endOfGame then checks the average the server stored and
 * reads the result dialog. The server must be started and the user id made before any game opens.
 */
package com.taldario.game.mind_games

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.taldario.game.GameTestTools.passTime
import com.taldario.game.GameTestTools.storedAverage
import com.taldario.game.GameTestTools.waitFor
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.ScreenTools
import com.taldario.natural_remedies.common.Utility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The classic games as MindGamesView runs them: levels from the stand-in server, answers, end. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MindGamesViewTest {
    /**
     * Handlers draw on this off-screen 1000x1000 bitmap. Tests call onDraw on it themselves, so
     * each call is one frame and animations move only as far as the test draws them.
     */
    private val canvas = Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888))

    @Before
    fun start() {
        StubServer.start()
        // The user id is made now: the game sends its score from a worker thread, and a first read
        // there at the same time as the test's would make two ids.
        Utility.getUserId(RuntimeEnvironment.getApplication())
    }

    private fun open(game: String): MindGamesView {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, MindGamesView::class.java).putExtra("game", game)
        val activity = Robolectric.buildActivity(MindGamesView::class.java, intent).setup().get()
        // Tests read gameHandler right after open returns, so they depend on this wait. Visibility
        // of gameView is the sign that the levels have come in.
        waitFor("the $game levels") { activity.gameView?.visibility == View.VISIBLE }
        return activity
    }

    private fun text(activity: MindGamesView, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Waits for the score the game stored on the stand-in server and returns its result message. */
    private fun endOfGame(activity: MindGamesView, game: String, score: Float): String {
        // The stored average is on a 0 to 10 scale with one decimal. For 2 of 3, score * 100 is
        // 66.67, which rounds to 67 and divides to 6.7. The first read of the user id was made in
        // start, so this reads the same id.
        assertEquals(Math.round(score * 100) / 10f, storedAverage(Utility.getUserId(activity), game), 0.001f)
        // The result dialog is shown through queued work, so it must run before getLatestDialog.
        ScreenTools.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    /** Draws frames until the right/wrong sign has played and [done] holds. */
    private fun playSign(handler: GameViewHandler, done: () -> Boolean) {
        // This draws at most 20 frames, each after 300 ms, so 6 s of game time in all. The check
        // before each frame returns as soon as done holds. The assert after the loop fails the
        // test if 20 frames were not enough.
        repeat(20) {
            if (done()) return
            passTime(300)
            handler.onDraw(canvas)
            ScreenTools.idle()
        }
        assertTrue(done())
    }

    /**
     * The event has zero down and event times. It is handed to onTap directly, never dispatched
     * through a view.
     */
    private fun tap(x: Float, y: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)

    @Test
    fun memoryMatrixCountsRightCellsAndAWrongCellEndsTheRound() {
        val activity = open("memory-matrix")
        val handler = activity.gameHandler as MemoryMatrixGameHandler
        // One frame is drawn before the state is read; it is only after this frame that the game
        // is in TARGET_VIEWING.
        handler.onDraw(canvas)
        assertEquals(MemoryMatrixGameState.State.TARGET_VIEWING, handler.gameState.state)
        ScreenTools.idle()
        assertEquals("Watch the cells", text(activity, R.id.targetText))

        // The level's grid is flattened in the same order as handler.cells. A 1 marks a lit cell
        // and a 0 an unlit one, so an index here is also an index into cells.
        fun targets() = handler.dataObj.levels[handler.dataObj.currentLevel].flatten
        fun tapCell(index: Int) {
            // The cell's rectangle depends on the canvas size and the cell size, and the tap goes
            // to its centre. For example, a left of 100 and a width of 200 give x = 200.
            val p = handler.cells[index].getPosition(handler.canvasW, handler.canvasH, handler.cell_size, handler.dataObj)
            handler.onTap(tap(p.left + p.width / 2f, p.top + p.height / 2f))
        }
        fun play() {
            // The clock moves 2.1 s past the viewing time; onUpdate then switches the game to
            // PLAYING.
            passTime(2100)
            handler.onUpdate()
            ScreenTools.idle()
            assertEquals(MemoryMatrixGameState.State.PLAYING, handler.gameState.state)
        }

        // Level 1: a tap outside every cell changes nothing; the three lit cells score.
        play()
        assertEquals("Tap the cells you saw", text(activity, R.id.targetText))
        // A point at (-50, -50) lies outside every cell, so no cell may leave NORMAL.
        handler.onTap(tap(-50f, -50f))
        assertTrue(handler.cells.all { it.state == MemoryMatrixGameHolder_Cell.State.NORMAL })
        targets().withIndex().filter { it.value == 1 }.forEach { tapCell(it.index) }
        // Three right cells give one point for the whole level, not one point per cell.
        assertEquals(1, handler.Score)
        assertTrue(handler.ok.visible)
        // currentLevel counts from 0, so 1 is the second level, which levelNumber shows as "2/3".
        playSign(handler) { handler.dataObj.currentLevel == 1 }
        assertEquals("1", text(activity, R.id.score))
        assertEquals("2/3", text(activity, R.id.levelNumber))

        // Level 2: a wrong cell ends the round; later taps are ignored.
        play()
        // indexOf(0) picks the first unlit cell. One wrong cell ends the round at once and puts
        // the game in ANIMATING, where the next tap on a lit cell no longer scores.
        tapCell(targets().indexOf(0))
        assertTrue(handler.wrong.visible)
        assertEquals(MemoryMatrixGameState.State.ANIMATING, handler.gameState.state)
        tapCell(targets().indexOf(1))
        assertEquals(1, handler.Score)
        playSign(handler) { handler.dataObj.currentLevel == 2 }

        // Level 3 right: the game ends with 2 of 3 and stores the share.
        play()
        targets().withIndex().filter { it.value == 1 }.forEach { tapCell(it.index) }
        playSign(handler) { handler.GetCurrentState() == GameViewHandlerState.END }
        // Two right levels out of three are stored as 6.7 and bring this message.
        assertEquals("Good result.", endOfGame(activity, "memory-matrix", 2f / 3f))
    }

    @Test
    fun mathChallengeChecksTheAnswerAgainstTheLevelSolution() {
        val activity = open("math-challenge")
        val handler = activity.gameHandler as MathChallengeGameHandler
        ScreenTools.idle()
        // 12 + 5 is 17 and 9 + 9 is 18. With "Pick the greater", card2 is the right answer.
        assertEquals("12 + 5", text(activity, R.id.text1))
        assertEquals("9 + 9", text(activity, R.id.text2))
        assertEquals("Pick the greater", text(activity, R.id.targetText))

        activity.findViewById<View>(R.id.card2).performClick()
        ScreenTools.idle()
        assertEquals(1, handler.Score)
        assertTrue(handler.ok.visible)
        assertEquals("Pick the lower", text(activity, R.id.targetText))
        assertEquals("2/3", text(activity, R.id.levelNumber))

        // On level 2 the target is the lower value, and card2 is the wrong card here. The score
        // stays at 1 and the wrong sign shows.
        activity.findViewById<View>(R.id.card2).performClick()
        assertEquals(1, handler.Score)
        assertTrue(handler.wrong.visible)

        // The third level is answered right with card1, which brings the score to 2. It is also
        // the last level, so the game ends and hides the cards.
        activity.findViewById<View>(R.id.card1).performClick()
        assertEquals(2, handler.Score)
        assertEquals("Good result.", endOfGame(activity, "math-challenge", 2f / 3f))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.card1).visibility)
    }

    /**
     * The color matcher first asks for a mode in a list dialog with exactly these two items. A
     * click on an index picks the mode, and idle lets the game start with it.
     */
    private fun chooseMode(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Easy", "Advanced"), (0..1).map { dialog.listView.adapter.getItem(it).toString() })
        dialog.listView.performItemClick(null, index, index.toLong())
        ScreenTools.idle()
    }

    @Test
    fun colorMatcherEasyAnswersYesOrNoPerLevel() {
        val activity = open("color-matcher")
        val handler = activity.gameHandler as ColorMatcherGameGandler
        chooseMode(0)
        assertEquals("RED", text(activity, R.id.text1))
        assertEquals(android.graphics.Color.parseColor("#E53935"), activity.findViewById<TextView>(R.id.text1).currentTextColor)
        // In Easy mode the second card stays hidden; the Advanced test below shows it.
        assertFalse(activity.findViewById<View>(R.id.card2).isShown)

        activity.findViewById<View>(R.id.yesButton).performClick() // red in red: right
        assertEquals(1, handler.Score)
        activity.findViewById<View>(R.id.yesButton).performClick() // green in blue: wrong
        assertTrue(handler.wrong.visible)
        activity.findViewById<View>(R.id.noButton).performClick()  // green in green: wrong
        assertEquals(1, handler.Score)
        // One right answer out of three is stored as 3.3 and gives the lower message.
        assertEquals("Keep training.", endOfGame(activity, "color-matcher", 1f / 3f))
    }

    @Test
    fun colorMatcherAdvancedShowsTheSecondWord() {
        val activity = open("color-matcher")
        chooseMode(1)
        // Item 1 of the dialog sets the handler's modality to ADVANCED.
        assertEquals(ColorMatcherGameGandler.Modality.ADVANCED, (activity.gameHandler as ColorMatcherGameGandler).modality)
        assertTrue(activity.findViewById<View>(R.id.card2).isShown)
        assertEquals("RED", text(activity, R.id.text2))
        assertEquals("Meaning", text(activity, R.id.text1_label))
    }

    @Test
    fun shapesMatcherComparesEachShapeWithThePreviousOne() {
        val activity = open("shapes-matcher")
        val handler = activity.gameHandler as ShapesMatcherGameHandler
        // The card and the shapes come as images; the placeholder may not decode under the test.
        passTime(500)
        if (handler.shapes.card == null) handler.shapes.card = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)
        if (handler.shapes.shapes == null) handler.shapes.shapes = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)
        val yes = activity.findViewById<View>(R.id.yesButton)
        // While the first card is only to be remembered, the answer buttons are disabled.
        assertFalse(yes.isEnabled)
        assertEquals("Remember this shape", text(activity, R.id.targetInfo))

        // Frames slide the card out (after the observing time on the first card) and the next in,
        // until it stands still (only the first slide-in clears `start`).
        fun nextCard(level: Int) {
            // At most 300 frames are drawn. The clock moves only while shapes.nextState is set,
            // and the loop stops once the wanted level's card stands STATIC. The yes button must
            // then be enabled for the next answer.
            for (frame in 0 until 300) {
                if (handler.dataObj.currentLevel == level && handler.shapes.currentState == ShapesMatcherCardImageHolder.State.STATIC) break
                if (handler.shapes.nextState != null) passTime(100)
                handler.onDraw(canvas)
            }
            ScreenTools.idle()
            assertTrue(yes.isEnabled)
        }
        nextCard(1)
        assertEquals("Is it the same as the previous one?", text(activity, R.id.targetInfo))
        yes.performClick()                                  // same shape: right
        assertEquals(1, handler.Score)
        // After an answer, the buttons stay disabled until the next card stands still.
        assertFalse(yes.isEnabled)
        nextCard(2)
        yes.performClick()                                  // another shape: wrong
        assertTrue(handler.wrong.visible)
        nextCard(3)
        activity.findViewById<View>(R.id.noButton).performClick() // same shape: wrong
        assertEquals(1, handler.Score)
        // Up to 100 more frames are drawn, stopping at END, so the last answer can finish before
        // the score is checked.
        repeat(100) { if (handler.GetCurrentState() != GameViewHandlerState.END) handler.onDraw(canvas) }
        assertEquals("Keep training.", endOfGame(activity, "shapes-matcher", 1f / 3f))
    }

    @Test
    fun helpPausesTheGameAndThePauseMenuEndsIt() {
        val activity = open("math-challenge")
        val handler = activity.gameHandler
        // The help item toggles: the first click pauses the game and shows the help page, and the
        // second returns to PLAYING.
        shadowOf(activity).clickMenuItem(R.id.help)
        waitFor("the help page") { ScreenTools.visibleTexts(activity).any { it.contains("Tap the greater or the lower one") } }
        assertEquals(GameViewHandlerState.PAUSED, handler.GetCurrentState())
        shadowOf(activity).clickMenuItem(R.id.help)
        assertEquals(GameViewHandlerState.PLAYING, handler.GetCurrentState())

        shadowOf(activity).clickMenuItem(R.id.pause)
        assertEquals(GameViewHandlerState.PAUSED, handler.GetCurrentState())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // In the pause dialog, item 0 resumes the game and item 2 ends it, finishing the activity.
        dialog.listView.performItemClick(null, 0, 0)      // resume
        assertEquals(GameViewHandlerState.PLAYING, handler.GetCurrentState())
        shadowOf(activity).clickMenuItem(R.id.pause)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2) // end
        assertTrue(activity.isFinishing)
    }
}
