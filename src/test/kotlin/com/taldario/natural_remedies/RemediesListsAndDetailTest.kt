/*
 * Checks the list screens and the detail page, each hosted through ContentHost.open with the same
 * data a started screen would get. Taps go through ContentHost, and what a tap opens is read from
 * the next started intent ("data_obj" and "data_as_list"), so no second screen is run. Menu
 * actions are posted as MenuDataStruct events on the default EventBus, and AppCompat dialogs are
 * answered through ShadowDialog. Favourites and bookmarks are checked by reopening screens, one
 * test calls StarredUtility against the stub server, and the last builds a detail request without
 * sending it.
 */
package com.taldario.natural_remedies

import android.content.DialogInterface
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.taldario.natural_remedies.ContentHost.data
import com.taldario.natural_remedies.ContentHost.nextStarted
import com.taldario.natural_remedies.ContentHost.open
import com.taldario.natural_remedies.ContentHost.tap
import com.taldario.natural_remedies.ContentHost.waitForText
import com.taldario.natural_remedies.ContentHost.waitUntil
import com.taldario.natural_remedies.common.StarredUtility
import com.taldario.structs.DataMessageStruct
import com.taldario.structs.DataMessageStructList
import com.taldario.structs.DetaiListStruct
import com.taldario.structs.MenuDataStruct
import com.taldario.structs.StarredStruct_SyncResponse
import com.taldario.utilities.DataManager_Bookmarks
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The A–Z lists, problems, the detail page, the reading bookmark and favourites. */
@RunWith(RobolectricTestRunner::class)
class RemediesListsAndDetailTest {

    /**
     * Runs after every test so no screen from one test stays open into the next.
     */
    @After
    fun close() = ContentHost.closeAll()

    /**
     * Each rif becomes an entry of type "rimedi" in language "en" with an empty title, the list
     * form the detail screen takes.
     */
    private fun detailList(vararg rifs: String) = arrayListOf(*rifs.map { DataMessageStructList(it, "rimedi", "en", "") }.toTypedArray())

    /**
     * Says yes to the bookmark's question, a second after the last tap as a user would (the
     * interstitial drops taps closer than 350 ms); it asks through AppCompat dialogs, which
     * ShadowAlertDialog does not track.
     */
    private fun confirmLatestDialog() {
        // Moves the looper clock one second, so the tap below is not dropped as too soon after the
        // one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * "open" set to "0" asks the detail screen to show the first entry of the list given.
     */
    private fun openDetail(vararg rifs: String) =
        open(Fragment_DetailView(), data("detailview", "open" to "0", "back" to "true"), detailList(*rifs))

    @Test
    fun remediesAtoZShowsLettersScrollsAndOpensTheDetail() {
        val activity = open(Fragment_Item_V2(), data("rimedi", "letters_sections" to "true", "effect" to "true"))
        waitForText(activity, "Basil tea") // the first two groups fill the screen
        // Both lists are RecyclerViews, told apart by id.
        val list = ScreenTools.views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.listview }
        val side = ScreenTools.views(activity.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.side_view }
        // rows are grouped under their initials, which the side bar lists
        val rows = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .flatMap { ScreenTools.views(it) }.filterIsInstance<android.widget.TextView>().map { it.text.toString() }
        // The indices must already be in ascending order, so the header "A" comes before its row
        // and both before "B" and its row. A missing text gives -1 and could still pass, for
        // example when all four are missing, hence the check below.
        assertEquals(listOf("A", "Aloe gel", "B", "Basil tea").map { rows.indexOf(it) }.sorted(), listOf("A", "Aloe gel", "B", "Basil tea").map { rows.indexOf(it) })
        assertTrue(rows.indexOf("A") >= 0)
        // The side bar is expected to hold nine letter entries.
        assertEquals(9, side.adapter!!.itemCount)

        // the side bar's letter scrolls the list to its header
        ScreenTools.views(side).filterIsInstance<android.widget.TextView>().first { it.text == "H" }.let { letter ->
            var row: View = letter
            // The letter's TextView need not carry the listener itself, so the loop climbs the
            // parents to the first view that does.
            while (!row.hasOnClickListeners()) row = row.parent as View
            row.performClick()
        }
        ScreenTools.idle()
        // Once the list has scrolled to the "H" header, more than the first four positions have
        // moved off the top.
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 3)

        // a row the list now shows opens its detail
        tap(activity, "Honey syrup")
        // The tap starts an activity; its intent carries the whole list and, in "open", the index
        // of the row tapped.
        val next = nextStarted(activity)
        val listed = next.getParcelableArrayListExtra<DataMessageStructList>("data_as_list")!!
        // "open" is a string in the data map, so it is converted before indexing the list.
        val open = next.getParcelableExtra<DataMessageStruct>("data_obj")!!.data_map["open"]!!.toInt()
        assertEquals("honey-syrup", listed[open].rif)
    }

    @Test
    fun essentialOilsListTheirItems() {
        val activity = open(Fragment_Item_V2(), data("oli", "effect" to "true"))
        waitForText(activity, "Lavender oil")
        assertTrue(ContentHost.texts(activity).containsAll(listOf("Lemon oil", "Mint oil")))
    }

    @Test
    fun aProblemListsItsRemediesAndARemedyOpensItsDetail() {
        // Class names as the app declares them.
        val problems = open(Fragmet_Problem(), data("problemi"))
        waitForText(problems, "Insomnia")
        tap(problems, "Cough")
        val filtered = nextStarted(problems)
        val obj = filtered.getParcelableExtra<DataMessageStruct>("data_obj")!!
        // The problem's tap hands on a data object whose "type" is "problem_filtered".
        assertEquals("problem_filtered", obj.data_map["type"])

        // The next screen is hosted with the intent's own data and list, as the started activity
        // would receive them.
        val remedies = open(Fragment_ProblemFiltered(), obj, filtered.getParcelableArrayListExtra("data_as_list"))
        waitForText(remedies, "Chamomile infusion")
        tap(remedies, "Basil tea")
        val rows = nextStarted(remedies).getParcelableArrayListExtra<DataMessageStructList>("data_as_list")!!
        // any, since the started list may hold other remedies besides the one tapped.
        assertTrue(rows.any { it.rif == "basil-tea" })
    }

    @Test
    fun theDetailShowsItsPostAndASimilarItemOpensInPlace() {
        val activity = openDetail("aloe-gel")
        waitForText(activity, "Aloe gel")
        waitForText(activity, "Preparation")
        // Checked by contains, since the text shown may hold more than this phrase.
        assertTrue(ContentHost.texts(activity).any { it.contains("A cooling gel for the skin, gentle") })

        // a citation in the text opens its source
        val cited = ScreenTools.views(activity.window.decorView).filterIsInstance<android.widget.TextView>()
            .first { it.text.toString().startsWith("Plain words about aloe gel.") }
        (cited.text as android.text.Spanned).getSpans(0, cited.text.length, android.text.style.ClickableSpan::class.java).single().onClick(cited)
        // Lets the span's click finish, so the dialog it opens is shown before it is read.
        ScreenTools.idle()
        // The citation's source is expected in the dialog shown most recently.
        val source = ShadowDialog.getLatestDialog()
        assertTrue(ScreenTools.views(source.window!!.decorView).filterIsInstance<android.widget.TextView>().any { it.text == "[1] A plain reference note" })
        // Dismissed so later steps see the detail page, not this dialog.
        source.dismiss()

        // share sends the title with the post's web link
        EventBus.getDefault().post(MenuDataStruct(20, null))
        // The menu event posted just above is expected to start a chooser intent.
        val share = nextStarted(activity)
        assertEquals(android.content.Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps a second intent, whose text is the title, a space, then the post's
        // link.
        assertEquals("Aloe gel https://blog.example/aloe-gel", share.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT))

        waitForText(activity, "Basil tea")
        tap(activity, "Basil tea")
        // The similar item opens in the same activity: the check is that this activity's title
        // view changes, not that an intent starts.
        waitUntil("the similar item's post") { activity.findViewById<android.widget.TextView>(R.id.title).text == "Basil tea" }
    }

    @Test
    fun aRifTheServerDoesNotKnowShowsTheRetryView() {
        val activity = openDetail("no-such-remedy")
        // An unknown rif is expected to make the retry card visible; a null view keeps the wait
        // going.
        waitUntil("the retry card") { activity.findViewById<View>(R.id.card_riprova)?.visibility == View.VISIBLE }
    }

    @Test
    fun theReadingBookmarkIsStoredOnADetailAndReopensIt() {
        val activity = openDetail("aloe-gel")
        waitForText(activity, "Preparation")
        // Posts the menu event for this test's bookmark action; the answer comes as a dialog.
        EventBus.getDefault().post(MenuDataStruct(368, null))
        ScreenTools.idle()
        confirmLatestDialog()
        ScreenTools.idle()
        // The bookmark must be stored once the dialog is confirmed.
        assertTrue(DataManager_Bookmarks.hasBoockmark(activity))

        // Loading the bookmark asks again through a dialog before anything is started.
        DataManager_Bookmarks.load(activity, activity)
        ScreenTools.idle()
        confirmLatestDialog()
        val next = nextStarted(activity)
        // The reopened detail is marked with "bookmark" set to "true" and points at the bookmarked
        // rif at index 0.
        assertEquals("true", next.getParcelableExtra<DataMessageStruct>("data_obj")!!.data_map["bookmark"])
        assertEquals("aloe-gel", next.getParcelableArrayListExtra<DataMessageStructList>("data_as_list")!![0].rif)
    }

    @Test
    fun aStarredDetailIsInFavouritesUntilItIsUnstarred() {
        val detail = openDetail("lemon-oil")
        waitForText(detail, "Lemon oil")
        // The menu event for starring the open detail; the idle call lets it finish before
        // favourites open.
        EventBus.getDefault().post(MenuDataStruct(40, null))
        ScreenTools.idle()

        // A new favourites screen is opened, so it reads the stored favourites instead of a list
        // already shown.
        val favourites = open(Fragment_Preferiti(), data("preferiti"))
        waitForText(favourites, "Lemon oil")

        val again = openDetail("lemon-oil")
        waitForText(again, "Lemon oil")
        // The second menu event, on a fresh detail of the same rif, is expected to remove the
        // star.
        EventBus.getDefault().post(MenuDataStruct(30, null))
        ScreenTools.idle()
        val empty = open(Fragment_Preferiti(), data("preferiti"))
        // The empty view becoming visible shows the list was reloaded and found nothing.
        waitUntil("the empty favourites") { empty.findViewById<View>(R.id.preferiti_empty).visibility == View.VISIBLE }
        assertFalse(ContentHost.texts(empty).any { it.contains("Lemon oil") })
    }

    @Test
    fun aLinkedAccountKeepsItsFavouritesOnTheServer() {
        // This test calls StarredUtility directly instead of through a screen, so it starts the
        // stub server itself.
        stubs.server.StubServer.start()
        val context = RuntimeEnvironment.getApplication() as SubApp
        var token = ""
        // On success the response is a JSON object, and its "token" field is taken as the link
        // token.
        StarredUtility.LinkAccount(context, "a-signed-in-account") { ok, response -> if (ok) token = JSONObject(response).getString("token") }
        waitUntil("the linked token") { token.isNotEmpty() }
        // commit() stores the link token at once, before the starred calls below run.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("starred_linked_token_account", token).commit()

        var done = false
        StarredUtility.AddToogleStarred(context, "mint-oil") { _, _ -> done = true }
        waitUntil("the add") { done }
        var synced: StarredStruct_SyncResponse? = null
        StarredUtility.SyncAndLookup(context, false) { ok, response -> if (ok) synced = Gson().fromJson(response, StarredStruct_SyncResponse::class.java) }
        waitUntil("the sync") { synced != null }
        // The sync returns exactly the one rif added above.
        assertEquals(listOf("mint-oil"), synced!!.starred.map { it._rif })
        // The categories list is expected to hold only "oli", the category the test expects for
        // "mint-oil".
        assertEquals(listOf("oli"), synced!!.cat)
        // Removed at the end so the link token is not left in the shared preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("starred_linked_token_account").commit()
    }

    @Test
    fun theDetailRequestCarriesItsParametersInBase64() {
        val item = DetaiListStruct(DataMessageStructList("aloe-gel", "rimedi", "en", "Aloe gel"))
        // getRequest only builds the request; nothing is sent, and only its URL is checked.
        val url = FragmentDetailViewReq.Shared.getRequest(item, "rimedi", 1, "").url
        // The path starts "cdn-post/get", then the encoded parameters as the third segment, and
        // ends with the language and the rif.
        assertEquals(listOf("cdn-post", "get"), url.pathSegments.take(2))
        assertEquals(listOf("en", "aloe-gel"), url.pathSegments.takeLast(2))
        // NO_WRAP matches encoding without line breaks; the decoded bytes are a JSON object of the
        // parameters.
        val params = JSONObject(String(Base64.decode(url.pathSegments[2], Base64.NO_WRAP)))
        assertEquals("rimedi", params.getString("detailType"))
        assertEquals("ok", params.getString("usaUnit"))
        // The modules are sent as one string joined by "|".
        assertEquals("extraSpace|citation|native", params.getString("modules"))
        // calendars and tips are addressed by their token instead of the rif
        val tip = DetaiListStruct(DataMessageStructList("rif-1", "consigli", "en", "", "token-1"))
        // For "consigli" the last segment is the entry's token ("token-1"), not its rif.
        assertEquals("token-1", FragmentDetailViewReq.Shared.getRequest(tip, "consigli", 0, "").url.pathSegments.last())
        // The "consigli" request's parameters carry no "usaUnit" key.
        assertFalse(JSONObject(String(Base64.decode(FragmentDetailViewReq.Shared.getRequest(tip, "consigli", 0, "").url.pathSegments[2], Base64.NO_WRAP))).has("usaUnit"))
    }
}
