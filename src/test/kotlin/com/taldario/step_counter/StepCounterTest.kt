package com.taldario.step_counter

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.fitness.FitnessLocal
import com.taldario.natural_remedies.ScreenTools
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.CommonData
import com.taldario.step_counter.api.StepsApi
import com.taldario.step_counter.api.StepsCounterStatsDataContainer
import com.taldario.step_counter.api.StepsCounterStatsDataList
import com.taldario.step_counter.api.StepsDataStore
import com.taldario.step_counter.api.StepsCounterDataStore
import androidx.datastore.preferences.core.edit
import com.taldario.step_counter.api.compute
import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct
import com.taldario.step_counter.structs.getCalories
import com.taldario.step_counter.structs.getDistance
import com.taldario.step_counter.structs.getDuration
import com.taldario.step_counter.views.GraphBarViewer
import com.taldario.step_counter.views.getFormatedNumber
import com.taldario.natural_remedies.ShadowPlayServicesPresent
import com.taldario.tools.Tools
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubs.server.Store
import stubs.server.StubServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPlayServicesPresent::class])
class StepCounterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val minute = 60_000L

    @Before
    fun start() {
        // Frames come as the clock moves: the counter's endless animations would otherwise run frame after frame at one instant.
        ShadowChoreographer.setPaused(true)
        StubServer.start()
        FitnessLocal.clearStepRecords()
        // This test's app opens the store first: a coroutine of an earlier test still running would open it in that
        // test's files, where the earlier test's store is still active.
        runBlocking { app.StepsCounterDataStore.edit { it.clear() } }
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        // The counter shows its content once the ads SDK is ready (or the user is premium): the main screen's
        // consent flow starts the SDK before the counter can be opened.
        CommonData.getInstance().initializeMobileAds(app)
        assertTrue(Tools.waitFor { CommonData.getInstance().isMobileAdsReady.value == true })
        // The main screen has loaded the global config (the counter's "forgot to start" texts) by then, too.
        runBlocking { AppGlobalConfigEdge.Shared.sync(app) }
    }

    private var opened: ActivityController<MainView>? = null

    @After
    fun stop() {
        // The counter is left as a user leaves it: its view model's work (token upload, walk writes) ends with it
        // instead of resuming in the next test, where it would write the DataStore from a main thread that waits.
        opened?.pause()?.stop()?.destroy()
        FitnessLocal.clearStepRecords()
        // The stand-in keeps the walks of a token for the whole run, and the same device gets the same token:
        // each test leaves none of its walks for the next.
        runBlocking { StepsDataStore.getToken(app).first() }?.let { if (it.isNotEmpty()) Store.forget(listOf(it)) }
    }

    private fun counter() = Robolectric.buildActivity(MainView::class.java).also { opened = it }.setup().get().also {
        assertTrue(Tools.waitForText(it, "Start"))
    }

    /** The top bar's stats icon: its right-most icon on the home screen. The top bar's icon buttons hold no icon
     *  (their content is empty), so their clickable nodes are 0 x 0 at the buttons' centres: found by position. */
    private fun openStats(counter: MainView) =
        Tools.click(Tools.untextedClickables(counter).filter { it.positionInWindow.y < 300f }.maxBy { it.positionInWindow.x })

    /** The stats account's token, once the app has registered it: its view model registers it on the main looper,
     *  which runs between the reads. */
    private fun token(): String {
        var token: String? = null
        assertTrue("the app registered no stats token in 15 s",
            Tools.waitFor { token = runBlocking { StepsDataStore.getToken(app).first() }; !token.isNullOrEmpty() })
        return token!!
    }

    @Test
    fun aWalkCountsTheSensorsStepsAndIsStoredAndPostedWhenStopped() {
        val counter = counter()
        Tools.tap(counter, "Start")
        assertTrue(Tools.waitForText(counter, "Stop"))
        assertTrue(shadowOf(app).nextStartedService.component!!.className.endsWith("StepsCounterService"))
        val now = System.currentTimeMillis()
        FitnessLocal.addStepRecord(now + 1_000, now + 2_000, 1500)
        assertTrue(Tools.waitForText(counter, "1500"))
        assertTrue(Tools.shows(counter, "1.05") && Tools.shows(counter, "66.15"))

        Tools.tap(counter, "Stop")
        assertTrue(Tools.waitFor { runBlocking { StepsDataStore.getLastWalk(app).first() }.steps == 1500f })
        assertTrue(Tools.waitFor { runBlocking { StepsDataStore.getWalk(app).first() }.start == 0L })
        assertTrue(Tools.waitFor { runBlocking { StepsApi.getStatTable(app, token()) }?.data?.any { it.steps == 1500f } == true })
    }

    @Test
    fun aForgottenWalkCountsFromTheStartSetInThePast() {
        val counter = counter()
        FitnessLocal.addStepRecord(System.currentTimeMillis() - 30 * minute, System.currentTimeMillis() - 20 * minute, 2400)
        Tools.tap(counter, "Set the start")
        assertTrue(Tools.waitForText(counter, "Confirm"))
        Tools.tap(counter, "Confirm")
        assertTrue(Tools.waitForText(counter, "2400"))
        val walk = runBlocking { StepsDataStore.getWalk(app).first() }
        assertTrue(System.currentTimeMillis() - walk.start in 59 * minute..61 * minute)
    }

    @Test
    fun theStatsBarsComeFromTheStandInForEachPeriod() {
        val counter = counter()
        val token = token()
        runBlocking { StepsApi.updateStatsTable(app, token, "new", StepsCounterViewV2ViewModelStruct("range", 3000f, System.currentTimeMillis() - 10 * minute, System.currentTimeMillis())) }
        openStats(counter)
        assertTrue(Tools.waitForText(counter, "Summary"))
        Tools.tap(counter, "Statistics")
        assertTrue(Tools.waitForText(counter, "Month"))
        for ((type, bars) in listOf("week" to 7, "month" to 30, "year" to 12)) {
            val stats = runBlocking { StepsApi.getStatsData(app, token, type) }!!
            assertEquals(bars, stats.data.size)
            assertEquals(3000f, stats.data.last().steps)
            assertEquals(3000f, stats.max.steps)
        }
    }

    @Test
    fun theTableEditsAddsAndDeletesWalksOnTheStandIn() {
        val counter = counter()
        val token = token()
        val now = System.currentTimeMillis()
        runBlocking { StepsApi.updateStatsTable(app, token, "new", StepsCounterViewV2ViewModelStruct("range", 700f, now - 30 * minute, now - 20 * minute)) }
        FitnessLocal.addStepRecord(now - 25 * minute, now - 24 * minute, 900)
        openStats(counter)
        assertTrue(Tools.waitForText(counter, "Summary"))
        Tools.tap(counter, "Summary")
        assertTrue(Tools.waitForText(counter, "700"))

        Tools.tap(counter, "Edit")
        assertTrue(Tools.waitForText(counter, "Confirm"))
        Tools.tap(counter, "Confirm")
        assertTrue(Tools.waitFor { runBlocking { StepsApi.getStatTable(app, token) }!!.data.map { it.steps } == listOf(900f) })

        // The edit screen goes back to the table once the stand-in has answered.
        assertTrue(Tools.waitForText(counter, "Remove"))
        Tools.tap(counter, "Remove")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Tools.waitFor { runBlocking { StepsApi.getStatTable(app, token) }!!.data.isEmpty() })
        assertTrue(Tools.waitForText(counter, "No data yet"))
    }

    @Test
    fun reachingTheTargetShowsTheNotice() {
        val midnight = java.util.Calendar.getInstance().apply { set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 1) }.timeInMillis
        FitnessLocal.addStepRecord(midnight, midnight + minute, 5000)
        val counter = counter()
        assertTrue(Tools.waitForText(counter, "Goal reached!"))
    }

    @Test
    fun aWalkLongerThanTheMaximumIsEnded() {
        runBlocking { StepsDataStore.startWalk(app, StepsCounterViewV2ViewModelStruct("range", start = System.currentTimeMillis() - 25 * 60 * minute)) }
        counter()
        assertTrue(Tools.waitFor { runBlocking { StepsDataStore.getWalk(app).first() }.start == 0L })
    }

    @Test
    fun distanceCaloriesAndDurationAreFormatted() {
        assertEquals(0.86f, getDistance(1234f))
        assertEquals(54.18f, getCalories(1234f))
        assertEquals("1h 02m", getDuration(3725f))
        assertEquals("02m", getDuration(125f))
        val walk = StepsCounterViewV2ViewModelStruct(start = 1_000L, end = 91_500L)
        assertEquals("01m 30s", walk.getDuration(true, mapOf("minutes" to com.taldario.step_counter.structs.FormatData(false, true), "seconds" to com.taldario.step_counter.structs.FormatData(false, true))))
    }

    @Test
    fun computeKeepsTheHighestStepsAndBigNumbersAreShortened() {
        val container = StepsCounterStatsDataContainer(listOf(StepsCounterStatsDataList(steps = 300f), StepsCounterStatsDataList(steps = 1200f)))
        container.compute()
        assertEquals(1200f, container.max.steps)
        Locale.setDefault(Locale.US)
        assertEquals("12.3 k", getFormatedNumber(12345))
        assertEquals("999", getFormatedNumber(999))
    }

    @Test
    fun aTapFindsTheNearestBar() {
        val graph = GraphBarViewer(Density(1f), List(7) { StepsCounterStatsDataList(steps = it * 100f) })
        graph.setCanvasSize(Size(1000f, 400f))
        val third = graph.getBarXOffset(3) + graph.getBarWidth() / 2
        assertEquals(3, graph.getIndexFromXOffset(third + 2f, 50f, "steps"))
        assertEquals(-1, graph.getIndexFromXOffset(-500f, 50f, "steps"))
    }
}
