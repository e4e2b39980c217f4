/*
 * Tests the sudoku game under Robolectric with StubServer started before each test, in three
 * parts: the played game, the end check alone, and the help pager. The long test plays one puzzle
 * on screen. It picks a difficulty, enters right and wrong digits, writes and erases a note, and
 * takes hints. It reopens the activity to see the game restored from the
 * "@sudoku-game/currentgame" preference, then completes the grid with hints. struct() reads the
 * view's game state for assertions. tapCell turns a cell index into a touch, and digit presses a
 * keypad button.
 */
package com.taldario.game.sudoku

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.taldario.game.GameTestTools.passTime
import com.taldario.game.GameTestTools.storedAverage
import com.taldario.game.GameTestTools.waitFor
import com.taldario.game.GameTestTools.weekAverage
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.ScreenTools
import com.taldario.natural_remedies.common.Utility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SudokuGameTest {
    @Before
    fun start() = StubServer.start()

    private fun open(): SudokuGameActivity {
        val activity = Robolectric.buildActivity(SudokuGameActivity::class.java).setup().get()
        // Lets 400 ms of time pass, so the activity has settled before the test reads it.
        passTime(400)
        return activity
    }

    private fun SudokuGameActivity.struct() = mSudokuGameView.mSudokuGameStruct

    /** A tap on cell [index] of the board, where the board sits in the game view. */
    private fun SudokuGameActivity.tapCell(index: Int) {
        val view = mSudokuGameView
        // The board is taken as a square of nine cells fitting the smaller side, using integer
        // division. A view of 1080 by 1920 pixels gives cells of 120.
        val cell = Math.min(view.width, view.height) / 9
        // This is the centred board's left edge, plus the column's offset, plus half a cell. With
        // width 1080 and cell 120, the left edge is 0, so index 10 (column 1) gives x = 180.
        val x = view.width / 2 - cell * 9 / 2 + (index % 9) * cell + cell / 2f
        val y = view.height / 2 - cell * 9 / 2 + (index / 9) * cell + cell / 2f
        // A single ACTION_DOWN is enough to select a cell, as the next assertion shows.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // This checks that the coordinate maths hit the intended cell before any digit is pressed.
        assertEquals(index, struct().selected)
    }

    private fun SudokuGameActivity.digit(d: Int) {
        // The keypad's buttons are found by a tag equal to the digit's text. first throws if no
        // button carries it.
        val pad = findViewById<LinearLayout>(R.id.buttonPanelButton)
        (0 until pad.childCount).map { pad.getChildAt(it) as Button }.first { it.tag == "$d" }.performClick()
    }

    /**
     * An absent save reads as the empty string, so the result is never null.
     */
    private fun savedGame(activity: Activity) =
        PreferenceManager.getDefaultSharedPreferences(activity).getString("@sudoku-game/currentgame", "")!!

    @Test
    fun aNewGameIsPlayedWithDigitsNotesEraserAndHintsAndRestoredOnReturn() {
        val activity = open()
        // No saved game: the difficulty is asked; "medium" loads a puzzle of level 1.
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        // Item 1 of the difficulty list is the medium choice, which the next assertions confirm as
        // difficulty 1.
        ask.listView.performItemClick(null, 1, 1)
        // The game is ready once all 81 cells exist.
        waitFor("the puzzle") { activity.struct().cells.size == 81 }
        val data = activity.struct().dataObj
        assertEquals(1, data.difficulty)
        // Null entries of game are the cells the player must fill; this puzzle has 40 of them.
        val empty = data.game.indices.filter { data.game[it] == null }
        assertEquals(40, empty.size)

        // The first three empty cells serve as the right entry (a), the wrong entry (b) and the
        // note cell (c).
        val (a, b, c) = empty
        activity.tapCell(a)
        activity.digit(data.solution[a])
        assertEquals("${data.solution[a]}", activity.struct().cells[a].value)
        // A wrong digit stays in its cell and does not end the game.
        activity.tapCell(b)
        // solution % 9 + 1 is always a different digit from 1 to 9: 9 becomes 1, and 4 becomes 5.
        activity.digit(data.solution[b] % 9 + 1)
        assertEquals("${data.solution[b] % 9 + 1}", activity.struct().cells[b].value)
        // The game was already saved after the entries.
        assertTrue(savedGame(activity).isNotEmpty())
        // Notes mode writes a note instead of the value; the eraser clears the cell.
        activity.findViewById<View>(R.id.note_button).performClick()
        // Notes mode shows its status view while it is on.
        assertTrue(activity.findViewById<View>(R.id.note_status).isShown)
        activity.tapCell(c)
        activity.digit(5)
        assertEquals("5", activity.struct().cells[c].note)
        assertNull(activity.struct().cells[c].value)
        activity.findViewById<View>(R.id.eraser_button).performClick()
        assertNull(activity.struct().cells[c].note)
        // The hint puts the right digit in the selected cell; a given cell takes no digit.
        activity.findViewById<View>(R.id.suggest_button).performClick()
        // Cell c is still selected after the eraser, so the hint fills c.
        assertEquals("${data.solution[c]}", activity.struct().cells[c].value)
        // This is the first cell the puzzle gives.
        val given = data.game.indexOfFirst { it != null }
        activity.tapCell(given)
        activity.digit(data.game[given] % 9 + 1)
        // A given cell keeps no typed value.
        assertNull(activity.struct().cells[given].value)

        // Leaving and coming back restores the puzzle and the entries without asking again.
        val again = open()
        waitFor("the restored puzzle") { again.struct().cells.size == 81 }
        assertEquals(data.solution, again.struct().dataObj.solution)
        // The restored cells hold the same entries as before, the wrong digit in b included.
        assertEquals(listOf(a, b, c).map { activity.struct().cells[it].value }, listOf(a, b, c).map { again.struct().cells[it].value })

        // Hints in every other empty cell complete the grid: the game ends and stores its score.
        val user = Utility.getUserId(again)
        (empty - a - c).forEach { again.tapCell(it); again.findViewById<View>(R.id.suggest_button).performClick() }
        assertEquals(10f, storedAverage(user, "sudoku"), 0.001f)
        // A finished game removes its save, leaving the empty string.
        assertEquals("", savedGame(again))
        assertEquals("Well done! You solved the sudoku.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun checkEndEndsOnlyAFullRightGrid() {
        // A bare Activity is enough here, because the grid logic is driven directly without the
        // game view.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val user = Utility.getUserId(activity)
        val struct = SudokuGameStruct(activity, activity)
        struct.dataObj = Gson().fromJson(stubs.server.sudoku(0, 7), SudokuGameStructData::class.java)
        // Each cell gets its row and column from its index: cell 20 is row 2, column 2.
        struct.cells.addAll((0 until 81).map { i -> SudokuGameStructCell().apply { position = i; row = i / 9; col = i % 9 } })
        val empty = struct.dataObj.game.indices.filter { struct.dataObj.game[it] == null }
        // check() writes a dummy save and runs CheckEnd. It reports true only if CheckEnd cleared
        // the save, which is how the test detects a finished game.
        fun check(): Boolean {
            prefs.edit().putString("@sudoku-game/currentgame", "saved").commit()
            struct.CheckEnd()
            return prefs.getString("@sudoku-game/currentgame", "") == ""
        }
        // All empty cells but the first get their right digit, so the grid is one cell short.
        empty.drop(1).forEach { struct.cells[it].value = "${struct.dataObj.solution[it]}" }
        assertFalse("a cell is empty", check())
        struct.cells[empty[0]].value = "${struct.dataObj.solution[empty[0]] % 9 + 1}"
        assertFalse("a digit is wrong", check())
        // A failed check records no score; the helper reports -1 when none is stored.
        assertEquals(-1f, weekAverage(user, "sudoku"), 0f)
        struct.cells[empty[0]].value = "${struct.dataObj.solution[empty[0]]}"
        assertTrue("the grid is right", check())
        assertEquals(10f, storedAverage(user, "sudoku"), 0.001f)
        // A successful check also opens the end dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun theHelpPagesComeFromTheServerAndTheButtonTurnsThem() {
        val activity = Robolectric.buildActivity(SudokuGameHelp::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        // The adapter is filled once the three pages arrive from the server.
        waitFor("the help pages") { pager.adapter?.count == 3 }
        // One pointer dot is shown for each page.
        assertEquals(3, activity.findViewById<LinearLayout>(R.id.pointerContainer).childCount)
        // Time is advanced inside the wait so the pager can draw its first page's text.
        waitFor("the first page") { passTime(50); ScreenTools.visibleTexts(activity).any { it.startsWith("Fill each row") } }
        activity.findViewById<View>(R.id.act).performClick()
        assertEquals(1, pager.currentItem)
        // On the last page the same button closes the help instead of turning the page.
        activity.findViewById<View>(R.id.act).performClick()
        activity.findViewById<View>(R.id.act).performClick()
        assertTrue(activity.isFinishing)
    }
}
