package com.taldario.game.flow_direction

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import com.taldario.game.ComposeGameTools.advance
import com.taldario.game.ComposeGameTools.click
import com.taldario.game.ComposeGameTools.clickText
import com.taldario.game.ComposeGameTools.description
import com.taldario.game.ComposeGameTools.lastActivity
import com.taldario.game.ComposeGameTools.nodes
import com.taldario.game.ComposeGameTools.shows
import com.taldario.game.ComposeGameTools.start
import com.taldario.game.ComposeGameTools.storedScore
import com.taldario.game.ComposeGameTools.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Levels (stand-in): arrows move right (asked: movement), point down (asked: direction), move up
 * (asked: movement).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
class FlowDirectionTest {
    @Before
    fun setUp() = start()

    /** Taps the direction button: up, left, down, right are laid out in that order. */
    private fun answer(activity: Activity, direction: String) {
        // The direction buttons all carry the description "Info" and a click action, so they can
        // only be told apart by their order.
        val buttons = nodes(activity).filter { description(it) == "Info" && it.config.contains(SemanticsActions.OnClick) }
        // The position in the list maps a direction to its button, for example "bottom" gives
        // index 2. A name not in the list gives -1, and the lookup throws.
        click(buttons[listOf("top", "left", "bottom", "right").indexOf(direction)])
        // Lets 700 ms pass on Robolectric's clock after the answer, before the next wait looks at
        // the screen.
        advance(700)
    }

    @Test
    fun theAskedDirectionScoresAndTheOtherOneDoesNot() {
        val activity = Robolectric.buildActivity(FlowDirectionView::class.java).setup().get().also { lastActivity = it }
        // Start only shows once the levels have loaded from the stub server.
        waitFor("the start button") { shows(activity, "Start") }
        clickText(activity, "Start")
        waitFor("level 1") { shows(activity, "Level: 1 / 3") }
        answer(activity, "right")
        waitFor("the point of level 1") { shows(activity, "Score: 1") }
        // Level 2 asks where the arrows point (down), not where they move (left).
        waitFor("level 2") { shows(activity, "Where do the arrows point?") }
        answer(activity, "left")
        // The score is still 1, which shows that the answer on level 2 earned nothing.
        waitFor("level 3 with no point for level 2") { shows(activity, "Level: 3 / 3") && shows(activity, "Score: 1") }
        answer(activity, "top")
        waitFor("the result popup") { shows(activity, "Good work") }
        // Two of three levels scored gives 2/3 ≈ 0.667, matched within 0.001.
        assertEquals(2f / 3, storedScore("flow-direction"), 0.001f)
        // New game (OK) starts again from level 1.
        clickText(activity, "OK")
        waitFor("a new game") { shows(activity, "Level: 1 / 3") && shows(activity, "Score: 0") }
    }
}
