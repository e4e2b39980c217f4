/*
 * Tests the app's start activity: the home's gallery, menus and drawer, the notification
 * permission flow, search, deep-link routing, the back interstitial and the rating prompt. Each
 * test builds screens with Robolectric.buildActivity after StubServer has started. Server answers
 * and stored values arrive later, so waitFor polls the main looper until a condition holds.
 * Screens that get started are checked through the Intent Robolectric records rather than run.
 * Some tests launch MainActivity more than once, so stored session counters carry from one launch
 * to the next.
 */
package com.taldario.natural_remedies

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.datastore.preferences.core.stringPreferencesKey
import com.taldario.configuration.AppSessionParam
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.RatingDialog
import com.taldario.natural_remedies.common.RouteHandler
import com.taldario.natural_remedies.common.RouteView
import com.taldario.structs.DataMessageStruct
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.time.Duration

/** The start: MainActivity with the home screen, the side menu, search, deep links, back and rating. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Read on each use, since Robolectric gives each test a new application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // Started before each test so that every screen's requests get an answer.
        StubServer.start()
    }

    /** Runs the main looper until cond holds (background executors and the stand-in answer meanwhile). */
    private fun waitFor(what: String, timeoutMs: Long = 15000, cond: () -> Boolean) {
        // The deadline is in real time, so background work can finish between polls.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ScreenTools.idle()
            if (cond()) return
            Thread.sleep(20)
        }
        // One last idle and check after the deadline: a condition met during the final sleep still
        // passes, and a failure names what was awaited.
        ScreenTools.idle()
        assertTrue("timed out waiting for $what", cond())
    }

    /** Lets the 350 ms double-tap guards (_AppShared, Interstitial) accept the next call. */
    private fun pastClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Null until the home fragment is added under that tag, which keeps waitFor polling.
     */
    private fun home(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("Fragment_Home_v2") as FragmentHomev2?

    private fun detailIntent(vararg pairs: Pair<String, String>) = Intent(app, MainActivity::class.java).apply {
        // Builds the intent a tapped item would send: a DataMessageStruct whose data_map holds
        // each pair, for example type=search and to_search=ginger.
        val data = DataMessageStruct()
        pairs.forEach { data.data_map[it.first] = it.second }
        putExtra("data_obj", data)
    }

    /**
     * Sets whether NotificationManager reports notifications as enabled, which decides the branch
     * the permission flow takes.
     */
    private fun notificationsEnabled(on: Boolean) =
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(on)

    /**
     * The "type" the push flow saved in PushNotificationData, null until something is stored.
     */
    private fun storedPushType(): String? =
        runBlocking { app.PushNotificationData.data.first()[stringPreferencesKey("type")] }

    @Test
    fun homeShowsGalleryMenusToolsAndSideMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The item count is awaited first because the gallery fills only once the server answers.
        waitFor("the home news in the gallery") { home(activity)?.adapter?.itemCount == 4 } // three news and the shop news
        waitFor("the gallery title") { ScreenTools.visibleTexts(activity).contains("Chamomile tea for calm evenings") }
        val texts = ScreenTools.visibleTexts(activity)
        assertTrue(texts.contains(activity.getString(R.string.rimedi)))
        assertTrue(texts.contains(activity.getString(R.string.oli_essenziali)))
        waitFor("the tools row") { ScreenTools.visibleTexts(activity).containsAll(listOf("Tools", "Water")) }

        waitFor("the side menu") { activity.navigationView != null }
        // With animate false the drawer opens at once, so a single idle is enough before it is
        // checked.
        activity.drawer!!.openDrawer(GravityCompat.START, false)
        ScreenTools.idle()
        assertTrue(activity.drawer!!.isDrawerOpen(GravityCompat.START))
        assertTrue(activity.navigationView!!.menu.findItem(R.id.home).isChecked)
        // Calls the menu handler directly instead of clicking. The step counter is a separate
        // activity, checked by its class name.
        activity.onNavigationItemSelected(activity.navigationView!!.menu.findItem(R.id.step_counter))
        assertEquals("com.taldario.step_counter.MainView", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSideMenuEntryLoadsItsPageOnceTheMenuHasClosed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        waitFor("the side menu") { activity.navigationView != null }
        activity.drawer!!.openDrawer(GravityCompat.START, false)
        // Settings is a page inside MainActivity, so it is found by fragment tag rather than as a
        // started activity.
        activity.onNavigationItemSelected(activity.navigationView!!.menu.findItem(R.id.impostazioni))
        // the menu closes as the window draws frame by frame, then the page loads
        assertTrue(Phone.waitFor(activity) { activity.supportFragmentManager.findFragmentByTag("Fragment_Impostazioni")?.view != null })
        assertFalse(activity.drawer!!.isDrawerOpen(GravityCompat.START))
        // The expected text comes through Language, so the check holds whichever language is
        // loaded.
        assertTrue(Phone.waitFor(activity) { ScreenTools.visibleTexts(activity).contains(Language.getInstance(activity).get_("post_font_size")) })
    }

    @Test
    fun grantedNotificationPermissionIsStored() {
        // Granted before the activity is built, so the start stores "granted" and makes no
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        waitFor("the home") { home(activity)?.view != null }
        waitFor("the stored grant") { storedPushType() == "granted" }
    }

    @Test
    fun rationaleExplainerFollowsItsSchedule() {
        // With notifications off, the start goes down the rationale path.
        notificationsEnabled(false)
        // Loads the server's push configuration first; its skip days [2, 5] drive the schedule
        // checked below.
        runBlocking { PushNotificationApi.Shared.SyncSettings(app as SubApp) }
        assertEquals(listOf(2, 5), runBlocking { PushNotificationApi.Shared.getConfigCache(app).first().showRationalePopupAgainAfterSkipDays })

        fun launchHome(): MainActivity {
            val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).create()
            // Set after create and before start, resume and visible.
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
            val activity = controller.start().resume().visible().get()
            // Each launch waits for the rationale type and the home view before the test goes on.
            waitFor("the rationale branch") { storedPushType() == "rationale" && home(activity)?.view != null }
            return activity
        }
        fun session() = runBlocking { PushNotificationApi.Shared.getSession(app).first() }
        fun step() = runBlocking { PushNotificationApi.Shared.getSessionStep(app).first() }
        // Reading nextStartedActivity removes it from Robolectric's queue, so each check sees only
        // starts not yet read.
        fun explainerShown(activity: MainActivity) =
            shadowOf(activity).nextStartedActivity?.component?.className == PushNotificationInfo::class.java.name

        // Step 0 (wait 2 launches): shown at session 0, skipped at sessions 1 and 2.
        var activity = launchHome()
        waitFor("the session count") { session() == 1 }
        assertTrue(explainerShown(activity))
        activity = launchHome()
        waitFor("the session count") { session() == 2 }
        assertFalse(explainerShown(activity))
        // Adds a session without a launch, so the next launch finds the count already past the
        // first skip value.
        runBlocking { PushNotificationApi.Shared.incrementSession(app) }
        // Session 3 > 2: the schedule moves to step 1 and shows it again.
        activity = launchHome()
        // Moving to step 1 resets the session count to 1, so both values are awaited together.
        waitFor("the next step") { step() == 1 && session() == 1 }
        assertTrue(explainerShown(activity))
    }

    @Test
    fun explainerShowsTheRationaleTextsAndSkips() {
        notificationsEnabled(false)
        runBlocking {
            PushNotificationApi.Shared.SyncSettings(app as SubApp)
            // Stored as rationale before the screen opens, matching the "from" extra it is given.
            PushNotificationApi.Shared.storeType(app, "rationale")
        }
        val intent = Intent(app, PushNotificationInfo::class.java).putExtra("from", "rationale")
        val activity = Robolectric.buildActivity(PushNotificationInfo::class.java, intent).setup().get()
        waitFor("the texts") { ScreenTools.visibleTexts(activity).contains("Stay up to date") }
        assertTrue(ScreenTools.visibleTexts(activity).any { it.startsWith("Notifications tell you") })
        ScreenTools.tap(activity, "Skip")
        // Skip finishes the explainer at once.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeSearchBarOpensSearchThatShowsMatchingRemedies() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        waitFor("the search bar") { activity.findViewById<EditText>(R.id.search) != null }
        // The text is set and the search icon clicked, with no keyboard involved.
        activity.findViewById<EditText>(R.id.search)!!.setText("ginger")
        activity.findViewById<android.view.View>(R.id.ic_cerca)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        val data = next.getParcelableExtra<DataMessageStruct>("data_obj")!!
        assertEquals("search", data.data_map["type"])
        assertEquals("ginger", data.data_map["to_search"])

        // The started intent builds a new MainActivity, which shows the search page for "ginger".
        val search = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor("the matching remedy") { ScreenTools.visibleTexts(search).contains("Ginger tea") }
        // Chamomile tea is absent, so the results follow the query rather than listing everything.
        assertFalse(ScreenTools.visibleTexts(search).contains("Chamomile tea"))
    }

    @Test
    fun emptySearchShowsNothing() {
        val search = Robolectric.buildActivity(MainActivity::class.java, detailIntent("back" to "true", "type" to "search", "to_search" to "")).setup().get()
        waitFor("the search page") { search.supportFragmentManager.findFragmentByTag("Fragment_Search")?.view != null }
        // With nothing to wait for, a fixed sleep and an idle give a late answer time to arrive
        // before the texts are checked.
        Thread.sleep(300)
        ScreenTools.idle()
        val texts = ScreenTools.visibleTexts(search)
        assertFalse(texts.contains("Chamomile tea"))
        assertFalse(texts.contains("Ginger tea"))
    }

    @Test
    fun deepLinksOpenTheRoutedScreens() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // no permission request among the started screens
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("natural-remedies://view/water"))).setup().get()
        // The water link in the launch intent is handled during setup and starts its screen.
        assertEquals("com.taldario.water.WaterViewContainer", shadowOf(activity).nextStartedActivity.component!!.className)
        val routes = mapOf(
            "natural-remedies://view/step-counter" to "com.taldario.step_counter.MainView",
            "natural-remedies://view/mind_games" to "com.taldario.game.mind_games.MindGamesGameList",
            "natural-remedies://view/relax-music" to "com.taldario.relax.RelaxingMusicMain",
            "natural-remedies://view/news" to "com.taldario.natural_remedies.LastNewsViewV2",
            "natural-remedies://view/shop-list" to "com.taldario.natural_remedies.ShopView_List",
            "natural-remedies://view/premium" to "com.taldario.natural_remedies.MainActivity",
            "natural-remedies://view/food-vitamins-detail/vitamin-c" to "com.taldario.natural_remedies.View_FoodVitamins_Detail",
        )
        for ((link, screen) in routes) {
            // Each link goes through the double-tap guard; without this, every link after the
            // first would be dropped and no intent recorded.
            pastClickGuard()
            RouteView.open(activity, Uri.parse(link))
            // The link is the assertion message, so a failure names the route that broke.
            assertEquals(link, screen, shadowOf(activity).nextStartedActivity?.component?.className)
        }
        pastClickGuard()
        RouteView.open(activity, Uri.parse("natural-remedies://view/no-such-screen"))
        // An unknown route starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun routersParseLinks() {
        // canHandle needs the full path: shop-detail needs an id and calendar-list needs its type
        // and year, so the shorter links fail.
        assertTrue(RouteHandler.canHandle("natural-remedies://view/shop-list"))
        assertTrue(RouteHandler.canHandle("natural-remedies://view/shop-detail/42"))
        assertFalse(RouteHandler.canHandle("natural-remedies://view/shop-detail"))
        assertTrue(RouteHandler.canHandle("natural-remedies://view/calendar-list/advent/2024"))
        assertFalse(RouteHandler.canHandle("natural-remedies://view/calendar-list"))
        assertFalse(RouteHandler.canHandle("not a link"))
        // start=false only checks the link; matching is on the whole string.
        assertTrue(ViewRouteHandler.Shared.open("natural-remedies://view/water", app, false))
        assertFalse(ViewRouteHandler.Shared.open("natural-remedies://view/water/", app, false))
        assertFalse(ViewRouteHandler.Shared.open("natural-remedies://view/unknown", app, false))
    }

    @Test
    fun backOnAScreenGoesThroughTheInterstitialUntilTheLimit() {
        // Syncs the global config from the server; the assertion checks it set detailOnBackCount
        // to "1", the limit the two cases below test.
        runBlocking { AppGlobalConfigEdge.Shared.sync(app) }
        assertEquals("1", com.taldario.natural_remedies.common.getGlobalConfigOrDefault("detailOnBackCount", "0"))

        // With the count at 0, below the limit of 1, back asks for the interstitial.
        AppSessionParam.Shared.detailOnBackCount = 0
        var screen = Robolectric.buildActivity(MainActivity::class.java, detailIntent("back" to "true", "type" to "search")).setup().get()
        pastClickGuard()
        AppSessionParam.Shared.tmpVar = "marker"
        screen.onBackPressedDispatcher.onBackPressed()
        ScreenTools.idle()
        // The interstitial was asked for (it clears tmpVar) and, with no ad, the screen closed.
        assertEquals("", AppSessionParam.Shared.tmpVar)
        assertTrue(screen.isFinishing)

        // At count 1 the limit is reached: back skips the interstitial, so tmpVar keeps the
        // marker, and the screen still closes.
        AppSessionParam.Shared.detailOnBackCount = 1
        screen = Robolectric.buildActivity(MainActivity::class.java, detailIntent("back" to "true", "type" to "search")).setup().get()
        pastClickGuard()
        AppSessionParam.Shared.tmpVar = "marker"
        screen.onBackPressedDispatcher.onBackPressed()
        assertEquals("marker", AppSessionParam.Shared.tmpVar)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun ratingPromptComesOnTheFifthSession() {
        val prefs = app.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE)
        // Starts at 4, so the first launch counts session 5.
        prefs.edit().putInt("session_count", 4).commit()
        var activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        waitFor("the counted session") { prefs.getInt("session_count", 0) == 5 }
        // The launch that brings the count to 5 shows no prompt.
        assertFalse(ShadowDialog.getLatestDialog() is RatingDialog)

        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The prompt comes on the next launch, and the counter restarts, so it reads 1 afterwards.
        waitFor("the rating prompt") { ShadowDialog.getLatestDialog() is RatingDialog && ShadowDialog.getLatestDialog().isShowing }
        assertEquals(1, prefs.getInt("session_count", 0))
    }
}
