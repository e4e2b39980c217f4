package com.taldario.natural_remedies

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.Outage
import stubs.server.StubServer

/** Route "all-tools": tag rows filter the tools, and a tool opens through the app's own route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class AllToolsViewContainerTest {
    @Test
    fun tagsFilterTheToolsAndAToolOpensItsScreen() {
        StubServer.start()
        val tools = Robolectric.buildActivity(AllToolsViewContainer::class.java).setup().get()
        assertTrue(BrowseTools.waitForText(tools, "Water reminder"))
        // A tool row is one clickable node: its title and description read as one text.
        val shown = BrowseTools.texts(tools)
        listOf("All", "News", "Games", "Colours", "Food and vitamins").forEach { assertTrue(it, shown.any { t -> t.contains(it) }) }
        // A route this app has no screen for is left out.
        assertFalse(shown.any { it.contains("Not in this version") })

        ScreenTools.tap(tools, "News")
        assertTrue(BrowseTools.waitForText(tools, "Yoga"))
        assertFalse(BrowseTools.texts(tools).any { it.contains("Water reminder") })
        ScreenTools.tap(tools, "Games")
        assertTrue(BrowseTools.waitForText(tools, "No tools here yet"))

        ScreenTools.tap(tools, "All")
        assertTrue(BrowseTools.waitForText(tools, "Food and vitamins"))
        ScreenTools.tap(tools, "Food and vitamins")
        assertEquals(View_FoodVitamins::class.java.name, shadowOf(tools).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedLoadShowsTryAgainWhichLoadsTheTools() {
        StubServer.start()
        // The loading placeholder fades for ever: frames then come only as the clock moves, so no idle waits on it.
        ShadowChoreographer.setPaused(true)
        Outage.take("api-cdn-query.example")
        val tools = try {
            Robolectric.buildActivity(AllToolsViewContainer::class.java).setup().get().also {
                assertTrue(BrowseTools.waitForText(it, "Try again"))
            }
        } finally {
            Outage.restore("api-cdn-query.example")
        }
        ScreenTools.tap(tools, "Try again")
        assertTrue(BrowseTools.waitForText(tools, "Water reminder"))
    }
}
