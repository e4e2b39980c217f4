/*
 * Robolectric tests of the water tracker, of two kinds. Screen tests build WaterViewContainer and
 * drive it with Tools taps and text waits. They then check what WaterApi keeps in the WaterData
 * DataStore and, for uploads, run the queued WaterWorker by hand and read the result back from
 * StubServer through WaterApi.getStats. Plain tests call the unit conversion, rounding,
 * translation and custom-glass store helpers directly. Every test relies on start() running first:
 * the stub server is up, the test WorkManager is fresh and the WaterData store is empty.
 */
package com.taldario.water

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.datastore.preferences.core.edit
import org.robolectric.RuntimeEnvironment
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies.ScreenTools
import com.taldario.tools.Tools
import com.taldario.water.api.WaterApi
import com.taldario.water.api.WaterData
import com.taldario.water.api.storeCustomGlassesConfiguration
import com.taldario.water.api.storeTodayStats
import com.taldario.water.components.DataStructConfigurationCustomGlasses
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.DataCdnAppContentWaterConfiguration
import com.taldario.water.structs.DataStructTodayStats
import com.taldario.water.structs.getLocalized
import com.taldario.water.structs.round
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

/**
 * Every test runs on a fixed 411 by 914 dp screen with native graphics; the custom-glass test
 * picks untexted buttons by their window bounds, which depend on that layout.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class WaterTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Started before anything posts, so both the screens' calls and runQueuedWork reach the
        // stub server.
        StubServer.start()
        // A fresh WorkManager (in-memory database, readable from the test thread) per test: no work left by an earlier test.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // This test's app opens the store first: a coroutine of an earlier test still running would open it in that
        // test's files, where the earlier test's store is still active.
        runBlocking { app.WaterData.edit { it.clear() } }
    }

    /**
     * setup() takes the activity through create, start and resume; the wait for "Drink" holds the
     * test back until the tracker has loaded its content, so later taps do not miss.
     */
    private fun tracker() = Robolectric.buildActivity(WaterViewContainer::class.java).setup().get().also {
        assertTrue(Tools.waitForText(it, "Drink"))
    }

    /** Runs the work queued under [name] as WorkManager would once online: the worker with its input. */
    private fun runQueuedWork(name: String) {
        // single() fails the test unless exactly one unique work was queued under that name.
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().single()
        // The queued input Data is read from the WorkSpec row for that id in WorkManager's own
        // database; the !! fails the test if the row is gone.
        val input = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(queued.id.toString())!!.input
        // The worker runs directly on the test thread with that input, so no scheduling constraint
        // has to be met, and it must report success.
        assertEquals(ListenableWorker.Result.success(), runBlocking { TestListenableWorkerBuilder<WaterWorker>(app).setInputData(input).build().doWork() })
    }

    /** Today's litres as the stand-in computes them from the posted glasses. */
    private fun postedToday(): Float? = runBlocking { WaterApi.getStats(app, "user") }?.get("lastWeek")?.data?.first { it.dayIndex == 0 }?.water

    @Test
    fun aGlassFromTheExamplesIsCountedStoredAndPosted() {
        val tracker = tracker()
        assertTrue(Tools.shows(tracker, "Today 0 of 2 l"))
        // The first Add glass in the dialog adds 0.25 l, as the total that follows shows.
        Tools.tap(tracker, "Drink")
        assertTrue(Tools.waitForText(tracker, "What did you drink?"))
        Tools.tap(tracker, "Add glass")
        assertTrue(Tools.waitForText(tracker, "Today 0.25 of 2 l"))
        // 0.25 of 2 l is 12.5 %, shown as 12%.
        assertTrue(Tools.shows(tracker, "12%"))
        // The same total is already kept in the DataStore before any upload runs.
        assertEquals(0.25f, runBlocking { WaterApi.getTodayStats(app).first() }.water)
        // Adding the glass queued its upload as unique work; running it posts the glass, after
        // which the stub server's week stats hold 0.25 for today.
        runQueuedWork("WaterWorker/putWater")
        assertEquals(0.25f, postedToday())
    }

    @Test
    fun aCustomGlassIsAddedOnlyWithAQuantityThenLoggedAndRemoved() {
        // A returning user: the one-time reminder prompt after a glass was answered before (it would cover the screen).
        runBlocking { WaterApi.storeFirstTimeRemember(app, true) }
        val tracker = tracker()
        Tools.tap(tracker, "Drink")
        Tools.tap(tracker, "Custom")
        assertTrue(Tools.waitForText(tracker, "Custom glass"))
        // Confirm with no quantity typed keeps the dialog open and stores nothing.
        Tools.tap(tracker, "Confirm")
        assertTrue(Tools.shows(tracker, "Custom glass"))
        assertEquals(emptyList<Any>(), runBlocking { WaterApi.getCustomGlassesConfiguration(app).first() })

        // With a quantity typed, Confirm stores the glass and lists it as "0.4 l".
        Tools.type(tracker, "0.4")
        Tools.tap(tracker, "Confirm")
        assertTrue(Tools.waitForText(tracker, "0.4 l"))
        Tools.tap(tracker, "0.4 l")
        Tools.tap(tracker, "Add glass")
        assertTrue(Tools.waitForText(tracker, "Today 0.4 of 2 l"))
        // The total shows once the glass is stored; the dialog closes only after its upload is queued.
        assertTrue(Tools.waitFor { !Tools.shows(tracker, "What did you drink?") })

        Tools.tap(tracker, "Drink")
        assertTrue(Tools.waitForText(tracker, "0.4 l"))
        // The glass row is found by its text; its button has no text, so it is taken as the first
        // untexted clickable whose bounds overlap that row.
        val row = Tools.nodes(tracker).first { ScreenTools.nodeText(it) == "0.4 l" }.boundsInWindow
        Tools.click(Tools.untextedClickables(tracker).first { it.boundsInWindow.overlaps(row) })
        assertTrue(Tools.waitForText(tracker, "Custom glass"))
        // The removing control is the untexted clickable nearest the top right, where top minus
        // right is smallest: top 100 and right 400 give -300, which beats top 100 and right 200 at
        // -100.
        Tools.click(Tools.untextedClickables(tracker).minBy { it.boundsInWindow.top - it.boundsInWindow.right })
        // Polled until empty, as the removal may land after the tap returns.
        assertTrue(Tools.waitFor { runBlocking { WaterApi.getCustomGlassesConfiguration(app).first() }.isEmpty() })
    }

    @Test
    fun statsComeFromTheGlassesPostedToTheStandIn() {
        // The glass is posted before the screen opens, so the server already has it when the stats
        // screen reads.
        runBlocking { WaterApi.putWater(app, "0.5") }
        val tracker = tracker()
        Tools.tap(tracker, "Stats")
        assertTrue(Tools.waitForText(tracker, "Month"))
        assertTrue(Tools.shows(tracker, "Week") && Tools.shows(tracker, "Year"))
        val stats = runBlocking { WaterApi.getStats(app, "user") }!!
        // The stub keeps 7 daily entries for the week, 30 for the month and 12 for the year.
        assertEquals(listOf(7, 30, 12), listOf("lastWeek", "lastMonth", "lastYear").map { stats[it]!!.data.size })
        // The year entry with dayIndex 0 holds the 0.5 posted above.
        assertEquals(0.5f, stats["lastYear"]!!.data.first { it.dayIndex == 0 }.water)
    }

    @Test
    fun theUnitSettingIsStoredAndConvertsTheTotals() {
        runBlocking { WaterApi.storeTodayStats(app, "0.25") }
        val tracker = tracker()
        Tools.tap(tracker, "Settings")
        assertTrue(Tools.waitForText(tracker, "Unit"))
        // Tapping the current unit "l" opens the choice, in which "ml" is picked.
        Tools.tap(tracker, "l")
        Tools.tap(tracker, "ml")
        // The unit is stored in the configuration; polled until written.
        assertTrue(Tools.waitFor { runBlocking { WaterApi.getConfiguration(app).first() }.unit == "ml" })
        tracker.onBackPressedDispatcher.onBackPressed()
        // Back on the tracker both values use the factor 1000: 0.25 l shows as 250 and the 2 l
        // goal as 2000.
        assertTrue(Tools.waitForText(tracker, "Today 250 of 2000 ml"))
    }

    @Test
    fun theInfoPageShowsTheInfoText() {
        val tracker = tracker()
        Tools.tap(tracker, "Info")
        assertTrue(Tools.waitForText(tracker, "When to drink"))
        assertTrue(Tools.shows(tracker, "In the morning"))
    }

    @Test
    fun theReminderOpensTheTrackerOverTheMainScreen() {
        // Granted first, so posting the notification is not held back by the runtime notification
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        WaterApi.showNotification(app, "Time for a glass")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("water", shown.channelId)
        assertEquals("Time for a glass", shown.extras.getCharSequence("android.text").toString())
        // The content intent carries a stack, MainActivity below WaterViewContainer, so leaving
        // the tracker returns to the main screen.
        val stack = shadowOf(shown.contentIntent).savedIntents.map { it.component!!.className }
        assertEquals(listOf(MainActivity::class.java.name, WaterViewContainer::class.java.name), stack)
    }

    @Test
    fun aNewDayStartsTodaysTotalAgain() = runBlocking {
        // A record of an earlier day with 1.5 l, written straight into the store.
        app.WaterData.edit { storeTodayStats(it, DataStructTodayStats("2000-01-01", 1.5f)) }
        // A glass on another day starts over: the record becomes today's date with 0.25, not 1.75.
        WaterApi.storeTodayStats(app, "0.25")
        assertEquals(DataStructTodayStats(WaterApi.getToday(), 0.25f), WaterApi.getTodayStats(app).first())
        // On the same day glasses add up: 0.25 + 0.5 = 0.75.
        WaterApi.storeTodayStats(app, "0.5")
        assertEquals(0.75f, WaterApi.getTodayStats(app).first().water)
    }

    @Test
    fun unitsConvertBothWaysAndUnknownUnitsStayInLitres() {
        // Only ml has a factor (1000); any other unit has none.
        val content = DataCdnAppContentWater(unitsConversion = mapOf("ml" to 1000f), configuration = DataCdnAppContentWaterConfiguration())
        // 0.25 × 1000 = 250, shown without decimals.
        assertEquals("250", WaterApi.convertLiters(app, 0.25f, "ml", content).valueAsString)
        // Converting back to litres divides by the factor: 250 / 1000 = 0.25.
        assertEquals(0.25f, WaterApi.convertToLiters(app, 250f, "ml", content).literValue)
        // cups has no factor, so the value stays in litres, cut to two decimals (1.239 to 1.23),
        // and the unit label is "*".
        val unknown = WaterApi.convertLiters(app, 1.239f, "cups", content)
        assertEquals(1.23f, unknown.value)
        assertEquals("*", unknown.unitReadable)
        // Only a trailing zero goes: the zero after the point of 3.06 stays.
        assertEquals("3.06", WaterApi.convertLiters(app, 3.0625f, "cups", content).valueAsString)
    }

    @Test
    fun roundingTruncatesAndAZeroFactorMeansHundredths() {
        val zero = DataCdnAppContentWater(configuration = DataCdnAppContentWaterConfiguration(round = 0f))
        // A round factor of 0 acts as 100: 1.239 is cut to 1.23.
        assertEquals(1.23f, zero.round(1.239f))
        // With 10 the value is cut to tenths: 1.29 gives 1.2, not 1.3.
        assertEquals(1.2f, DataCdnAppContentWater(configuration = DataCdnAppContentWaterConfiguration(round = 10f)).round(1.29f))
    }

    @Test
    fun aMissingTranslationShowsItsKey() {
        // Translations are keyed by key and language; in the English the test runs in, "bevi"
        // finds "bevi/en".
        val content = DataCdnAppContentWater(translations = mapOf("bevi/en" to "Drink"), configuration = DataCdnAppContentWaterConfiguration())
        assertEquals("Drink", content.getLocalized(app, "bevi"))
        // A key with no entry comes back as itself behind "*".
        assertEquals("*cancel", content.getLocalized(app, "cancel"))
    }

    @Test
    fun customGlassesAreReplacedByTheirRefAndRemovedByIt() = runBlocking {
        WaterApi.storeCustomGlassesConfiguration(app, DataStructConfigurationCustomGlasses("a", "cup.png", 0.2f))
        WaterApi.storeCustomGlassesConfiguration(app, DataStructConfigurationCustomGlasses("b", "jar.png", 1f))
        // Storing "a" again replaces its quantity in place, so the order stays a, b.
        WaterApi.storeCustomGlassesConfiguration(app, DataStructConfigurationCustomGlasses("a", "cup.png", 0.3f))
        assertEquals(listOf("a" to 0.3f, "b" to 1f), WaterApi.getCustomGlassesConfiguration(app).first().map { it.rif to it.quantity })
        // Removal goes by rif and leaves the other glass.
        WaterApi.storeRemoveCustomGlassesConfiguration(app, "a")
        assertEquals(listOf("b"), WaterApi.getCustomGlassesConfiguration(app).first().map { it.rif })
    }
}
