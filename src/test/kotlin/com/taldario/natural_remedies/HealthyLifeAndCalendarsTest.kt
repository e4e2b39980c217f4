/*
 * Drives the healthy-life, tips, seasons, video blog, advent and route screens under Robolectric
 * through the ContentHost helpers. A test hosts a fragment with open and data, or builds an
 * activity with start. It then waits for the screen's texts, taps one by its text and checks the
 * Intent that nextStarted returns. The two private extensions read that Intent's data_obj and
 * data_as_list extras. The same Intent is often passed to the next screen, so one test walks
 * several screens in order. The stub.today property fixes the date for the advent tests and is
 * cleared after each test.
 */
package com.taldario.natural_remedies

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.taldario.natural_remedies.ContentHost.data
import com.taldario.natural_remedies.ContentHost.nextStarted
import com.taldario.natural_remedies.ContentHost.open
import com.taldario.natural_remedies.ContentHost.start
import com.taldario.natural_remedies.ContentHost.tap
import com.taldario.natural_remedies.ContentHost.waitForText
import com.taldario.natural_remedies.ContentHost.waitUntil
import com.taldario.natural_remedies.advent_calendar.AdventCalendar2019
import com.taldario.natural_remedies.advent_calendar.AdventCalendar2019ExtraDetail
import com.taldario.natural_remedies.common.AppApiCommon
import com.taldario.natural_remedies.common.AppApiCommonData
import com.taldario.natural_remedies.route_66_2020.Route_66_2020
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Healthy life, tips and calendars, seasons, the video blog, advent calendars, route 66. */
@RunWith(RobolectricTestRunner::class)
class HealthyLifeAndCalendarsTest {

    /**
     * Runs after every test, failed ones included, so a fixed date or an open screen can't reach
     * the next test.
     */
    @After
    fun close() {
        // Clearing a property that was never set does nothing, so tests that don't use stub.today
        // are unaffected.
        System.clearProperty("stub.today")
        ContentHost.closeAll()
    }

    /**
     * The item a tap hands to the next screen; the !! makes a missing extra fail the test here
     * rather than in a later assertion.
     */
    private fun Intent.dataObj() = getParcelableExtra<DataMessageStruct>("data_obj")!!
    /**
     * The list the opened item belongs to; route66ItemOpensItsDetail indexes it by the item's
     * "open" value.
     */
    private fun Intent.rows() = getParcelableArrayListExtra<DataMessageStructList>("data_as_list")!!

    @Test
    fun theHealthyLifeHubShowsTheMenuAndAnEntryOpensItsScreen() {
        val activity = open(Fragment_VitaSana(), data("vita_sana"))
        waitForText(activity, "Seasons")
        assertTrue(ContentHost.texts(activity).containsAll(listOf("Video blog", "Fruit and vegetables of the month")))
        // The garden entry gets its own wait, because containsAll above reads only what is shown
        // at that moment.
        waitForText(activity, "A walk in the garden")
        tap(activity, "Seasons")
        // The started screen isn't built here; only the type its Intent carries is checked.
        assertEquals("season", nextStarted(activity).dataObj().data_map["type"])
    }

    @Test
    fun theTipsPageOpensAnAdventGridWhoseOpenDayShowsItsDetail() {
        val tips = open(Fragment_Consigli(), data("consigli"))
        waitForText(tips, "Advent 2018")
        // a calendar asking for a newer app than 521 is left out
        assertFalse(ContentHost.texts(tips).any { it.contains("Advent 2030") })
        tap(tips, "Advent 2018")
        val advent = nextStarted(tips)
        assertEquals("calendario_avvento", advent.dataObj().data_map["type"])

        // The grid fragment gets the advent Intent's data_obj, so it opens just as the tap would
        // open it.
        val grid = open(Fragment_Calendario_Avvento(), advent.dataObj())
        waitForText(grid, "Day 24")
        tap(grid, "Day 3")
        // The detail activity is built from the Intent the grid started. Its text fills in later,
        // so the check is polled with waitUntil rather than asserted once.
        val day = start(DetailView::class.java, nextStarted(grid))
        waitUntil("the day's text") { day.findViewById<TextView>(R.id.text)?.text?.contains("day 3") == true }
    }

    @Test
    fun theTipsPageOpensTheHealthyTipsGrid() {
        val tips = open(Fragment_Consigli(), data("consigli"))
        waitForText(tips, "Healthy tips")
        tap(tips, "Healthy tips")
        val grid = open(Fragment_BlogViaggi(), nextStarted(tips).dataObj())
        waitForText(grid, "Walk every day")
    }

    @Test
    fun adventDaysOpenOnTheirDate() {
        // Fixes the day the calendar treats as today; close clears it again. With 2019-12-10, day
        // 10 is the last open day.
        System.setProperty("stub.today", "2019-12-10")
        val activity = start(AdventCalendar2019::class.java)
        waitForText(activity, "Day 10")
        val texts = ContentHost.texts(activity)
        // Day 11 is still closed: its "Day 11" label is missing while its bare number "11" shows.
        assertFalse(texts.contains("Day 11"))
        assertTrue(texts.contains("11"))
    }

    @Test
    fun anAdventDayShowsItsStoryAndItsOpenNeighbours() {
        // The "value" extra names the day to open, here advent-2019-3.
        val activity = start(AdventCalendar2019ExtraDetail::class.java, Intent().putExtra("value", "advent-2019-3"))
        waitForText(activity, "A short story for day 3")
        // Day 3's neighbours show by label. Tapping Day 4 loads its story into this same activity.
        waitForText(activity, "Day 2")
        tap(activity, "Day 4")
        waitForText(activity, "A short story for day 4")
    }

    @Test
    fun aRouteCalendarLocksItsFirstStopUntilRead() {
        // The type and year extras pick which calendar the list loads.
        val activity = start(CalendarListView::class.java, Intent().putExtra("type", "route").putExtra("year", "2021"))
        waitForText(activity, "Second stop")
        // Until the first stop is read, only the prompt shows in its place, while later stops such
        // as Second stop already show their titles.
        assertTrue(ContentHost.texts(activity).contains("Read the first stop to open the way"))
        assertFalse(ContentHost.texts(activity).contains("First stop"))
        tap(activity, "Read the first stop to open the way")
        // The prompt opens the first stop: row 0 of the sent list has rif route-2021-1.
        assertEquals("route-2021-1", nextStarted(activity).rows()[0].rif)
        // The first stop's title then appears on the list, so opening it is what unlocks it.
        waitForText(activity, "First stop")
    }

    @Test
    fun aCalendarYearTheServerLacksShowsTheRetryView() {
        // The server has no 1999 route calendar, so the list shows its "No connection" retry view.
        val activity = start(CalendarListView::class.java, Intent().putExtra("type", "route").putExtra("year", "1999"))
        waitForText(activity, "No connection")
    }

    @Test
    fun theSelectedCalendarIsKeptOnlyForThisAppVersion() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as SubApp
        // Fetches and stores the configuration first. The next line reads it back from
        // AppApiCommonData's flow, so the two calls must stay in this order.
        AppApiCommon.Shared.getCalendarCurrentConfiguration(context)
        assertEquals("natural-remedies://view/calendar-list/advent/2021", AppApiCommonData.Shared.getCalendarCurrentConfiguration(context).first()?.deepLink)
        // Each deep link is cut to its part after calendar-list/. The order of the served list is
        // checked as well as its members.
        val listed = AppApiCommon.Shared.getCalendarsList(context)!!.map { it.deepLink.substringAfterLast("calendar-list/") }
        assertEquals(listOf("advent/2018", "advent/2019", "route/2020", "route/2018"), listed)
    }

    @Test
    fun route66ItemOpensItsDetail() {
        val activity = start(Route_66_2020::class.java)
        waitForText(activity, "Stop 2")
        tap(activity, "Stop 2")
        val next = nextStarted(activity)
        assertEquals("route66_2020", next.dataObj().data_map["partOf"])
        // The item's "open" value is its index in the sent list, so that row must be the tapped
        // stop's.
        assertEquals("route66-2020-2", next.rows()[next.dataObj().data_map["open"]!!.toInt()].rif)
    }

    @Test
    fun seasonsShowTheMonthAndFilterFruitFromVegetables() {
        // currentMonth 3 picks the month whose fruit and vegetables are listed.
        val activity = open(Fragment_Season_List(), data("season_list", "currentMonth" to "3"))
        waitForText(activity, "Carrots")
        assertTrue(ContentHost.texts(activity).containsAll(listOf("Apples", "Pears")))
        // The click goes straight to the b2 view; idle then runs the main looper so the list
        // redraws before its texts are read.
        activity.findViewById<TextView>(R.id.b2).performClick()
        ScreenTools.idle()
        assertFalse(ContentHost.texts(activity).contains("Carrots"))
        assertTrue(ContentHost.texts(activity).contains("Apples"))
        activity.findViewById<TextView>(R.id.b3).performClick()
        ScreenTools.idle()
        // After b3 only Carrots is left of the three names. The filter keeps headings and other
        // texts out of the comparison.
        assertEquals(listOf("Carrots"), ContentHost.texts(activity).filter { it in listOf("Apples", "Pears", "Carrots") })
    }

    @Test
    fun theVideoBlogOpensACategoryAndAVideoPlaysOutside() {
        val home = open(Fragment_VideoBlog_V2_Home(), data("video_blog"))
        waitForText(home, "Kitchen")
        tap(home, "Exercise")
        val category = open(Fragment_VideoBlog_V2_Category_List(), nextStarted(home).dataObj())
        waitForText(category, "Slow breathing")
        tap(category, "Slow breathing")
        val detail = nextStarted(category)

        // The detail fragment gets both the item and its list, as the category's started Intent
        // carries them.
        val video = open(Fragment_DetailView(), detail.dataObj(), detail.rows())
        waitUntil("the video button") { video.findViewById<android.view.View>(R.id.image_video)?.isShown == true }
        // The button is awaited until shown, but the click goes to R.id.image, which must start
        // the video.
        video.findViewById<android.view.View>(R.id.image).performClick()
        val watch = nextStarted(video)
        // The video opens outside the app: an ACTION_VIEW on a YouTube watch URL that ends in the
        // video's id.
        assertEquals(Intent.ACTION_VIEW, watch.action)
        assertEquals("https://www.youtube.com/watch?v=vid-video-breath", watch.dataString)
    }
}
