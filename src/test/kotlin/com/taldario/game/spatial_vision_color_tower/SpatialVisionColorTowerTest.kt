/*
 * Plays the color tower game through its activity on a 400 by 900 dp screen. The test fetches the
 * level data with getData, the same call the game loads it with. For each of the two levels,
 * tapTower finds where drawTowers puts tower 0 and touches its centre. The first tap moves the
 * game to level 2 and raises the score to 1. The second tap reaches the end message without
 * raising it. The stored score of 0.5 matches one scoring tap out of two levels.
 */
package com.taldario.game.spatial_vision_color_tower

import android.app.Activity
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.taldario.game.ComposeGameTools.advance
import com.taldario.game.ComposeGameTools.app
import com.taldario.game.ComposeGameTools.boundsOf
import com.taldario.game.ComposeGameTools.density
import com.taldario.game.ComposeGameTools.draw
import com.taldario.game.ComposeGameTools.lastActivity
import com.taldario.game.ComposeGameTools.shows
import com.taldario.game.ComposeGameTools.start
import com.taldario.game.ComposeGameTools.storedScore
import com.taldario.game.ComposeGameTools.touch
import com.taldario.game.ComposeGameTools.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Levels (stand-in): two with two towers each; the right one is tower 0, then tower 1. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class SpatialVisionColorTowerTest {
    @Before
    fun setUp() = start()

    /** Taps tower [index] of the level: where the level's own drawing puts it on a board as wide as the screen. */
    private fun tapTower(activity: Activity, level: SpatialVisionColorTowerStructList, index: Int) {
        // Drawing first lays out the activity, so the decor view's width and the bounds of the
        // "Level" text are known before they are read.
        draw(activity)
        val width = activity.window.decorView.width.toFloat()
        // The board's origin is taken as 15 dp, converted to pixels, above the top of the "Level"
        // text. Tower positions from drawTowers are relative to this point.
        val boardTop = boundsOf(activity, "Level").top - 15 * density()
        var towers = emptyList<SpatialVisionColorDrawTowerStruct>()
        // The scratch bitmap is only there so drawTowers can run and report where it placed each
        // tower. Its width matches the screen, so the positions match the real board; the
        // 2000-pixel height only has to be tall enough for the towers.
        CanvasDrawScope().draw(Density(density()), LayoutDirection.Ltr, Canvas(ImageBitmap(width.toInt(), 2000)), Size(width, 2000f)) {
            towers = level.drawTowers(Density(density()), this)
        }
        val tower = towers[index]
        // The touch lands on the tower's centre. With position.x 40 and width 100, x is 90; y adds
        // boardTop to the tower's own centre.
        touch(activity, tower.position.x + tower.size.width / 2, boardTop + tower.position.y + tower.size.height / 2)
        // One second of simulated time lets the game react to the tap before the next check.
        advance(1000)
    }

    @Test
    fun theMatchingTowerScoresAndAnotherOneDoesNot() {
        // The double bang fails the test at once if the level data cannot be loaded.
        val levels = runBlocking { SpatialVisionColorTowerStruct().getData(app) }!!.levels
        // The activity is also stored in lastActivity for the shared tools.
        val activity = Robolectric.buildActivity(SpatialVisionColorTowerView::class.java).setup().get().also { lastActivity = it }
        waitFor("level 1") { shows(activity, "Level 1 / 2") }
        tapTower(activity, levels[0], 0)
        waitFor("level 2") { shows(activity, "Level 2 / 2") && shows(activity, "Score: 1") }
        tapTower(activity, levels[1], 0)
        waitFor("the end message") { shows(activity, "Good work") }
        assertEquals(0.5f, storedScore("spatial-vision-color-tower"), 0.001f)
    }
}
