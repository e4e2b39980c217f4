/*
 * Tests the ingredient checker under Robolectric, both through its home screen and through direct
 * calls. The screen tests cover fuzzy typed search, reading a label from a photo, the rating
 * filter, the one-time how-to popup and search logging. The direct tests cover FastSearchCore,
 * configuration fallbacks and how recognised text is flattened. start() resets the server, the
 * camera permission, the DataStore, ML Kit's context and FileProvider's cache, so each test starts
 * as a first use. photograph() sets the text the recognizer will report and answers the camera
 * request with a written picture. The @After method clears that text again.
 */
package com.taldario.inci

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.edit
import org.robolectric.RuntimeEnvironment
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.taldario.natural_remedies.AppFeatureContainerView
import com.taldario.natural_remedies.MainActivity
import com.taldario.natural_remedies.ScreenTools
import com.taldario.natural_remedies.ShadowModuleInstallDone
import com.taldario.natural_remedies.ShadowPlayServicesPresent
import com.taldario.tools.Tools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen: the photo's result cards come below the camera button and the filter tabs in a lazy list,
// which composes only the rows on screen.
@Config(shadows = [ShadowPlayServicesPresent::class, ShadowModuleInstallDone::class], qualifiers = "h2000dp")
class InciTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StubServer.start()
        // The camera permission is granted up front, so taking a picture goes straight to the
        // camera request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Clearing the DataStore resets the first-use flag that the how-to popup depends on.
        runBlocking { app.InciDataStore.edit { it.clear() } }
        // A device creates the manifest's content providers as the process starts, and ML Kit's init provider sets
        // up its context there, once; Robolectric creates a provider only when it is first asked for.
        MlKitContext.initializeIfNeeded(app)
        // FileProvider keeps the roots it read for an authority in a static map: those of an earlier test point into
        // that test's app directories.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun forgetTheLabel() = TextRecognition.setPictureText(null)

    /**
     * The container activity shows the checker through its "view" extra. The example list's
     * heading marks the home screen as ready.
     */
    private fun checker() = Robolectric.buildActivity(
        AppFeatureContainerView::class.java,
        Intent(app, AppFeatureContainerView::class.java).putExtra("view", "InciHomeView")
    ).setup().get().also { assertTrue(Tools.waitForText(it, "Or try one of these")) }

    /** Takes a photo of a label reading [label]: the camera app writes a picture and returns. */
    private fun photograph(checker: Activity, label: String) {
        // The recognised text must be set before the picture is taken, because it is read when the
        // result comes back.
        TextRecognition.setPictureText(label)
        Tools.tap(checker, "Photograph the ingredients")
        // The first time, the how-to popup comes first (each test starts as a first use).
        assertTrue(Tools.waitForText(checker, "Take the picture"))
        Tools.tap(checker, "Take the picture")
        lateinit var camera: Intent
        // The wait ends when the screen has asked for an image capture.
        assertTrue(Tools.waitFor { shadowOf(checker).peekNextStartedActivityForResult()?.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE })
        // Taking the request off the queue keeps the intent for its output uri and for the result
        // delivered below.
        shadowOf(checker).nextStartedActivityForResult.let { camera = it.intent }
        val picture = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // A small blank JPEG is written so the picture file exists at the output uri. The words
        // come from the text set above, not from the pixels.
        app.contentResolver.openOutputStream(picture)!!.use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // RESULT_OK comes with no data intent, since the picture is already at the output uri.
        shadowOf(checker).receiveResult(camera, Activity.RESULT_OK, null)
    }

    @Test
    fun typingFindsIngredientsFuzzilyAndAResultOpensItsArticle() {
        val checker = checker()
        assertTrue(listOf("Glycerin", "Parfum", "Aloe Vera").all { Tools.shows(checker, it) })
        // "glicerin" is one letter away from Glycerin, so finding its description shows the fuzzy
        // matching.
        Tools.type(checker, "glicerin")
        assertTrue(Tools.waitForText(checker, "Keeps the skin moist."))
        assertTrue(Tools.shows(checker, "Is it good?") && Tools.shows(checker, "Yes"))
        Tools.type(checker, "aloe vera")
        assertTrue(Tools.waitForText(checker, "Read more"))
        Tools.tap(checker, "Read more")
        assertTrue(Tools.waitFor { shadowOf(checker).peekNextStartedActivity() != null })
        val article = shadowOf(checker).nextStartedActivity
        assertEquals(MainActivity::class.java.name, article.component!!.className)
        assertTrue(article.hasExtra("data_obj"))
        // An emptied query (keyboard closed) leaves the results as they are; the back button clears them, and the
        // examples show again.
        Tools.type(checker, "")
        // Half a second of main-looper time passes the search's debounce, so an emptied query
        // would have taken effect if it cleared anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // past the search's debounce
        assertTrue(Tools.shows(checker, "Read more"))
        // The untexted clickable nearest the top-left corner (smallest x plus y) is taken as the
        // back button.
        Tools.click(Tools.untextedClickables(checker).minBy { it.positionInWindow.x + it.positionInWindow.y })
        assertTrue(Tools.waitForText(checker, "Or try one of these"))
    }

    @Test
    fun aPhotoOfALabelIsReadMatchedAndShownByRating() {
        val checker = checker()
        // The label has a line break, commas and a trailing full stop, and all four ingredients
        // still have to be matched.
        photograph(checker, "Ingredients: Aqua, Glycerin,\nParfum, Sodium Lauryl Sulfate.")
        assertTrue(Tools.waitForText(checker, "Sodium Lauryl Sulfate"))
        assertTrue(listOf("Aqua", "Glycerin", "Parfum", "All", "Good", "Careful", "Avoid").all { Tools.shows(checker, it) })
        Tools.tap(checker, "Avoid")
        // The Avoid tab hides Parfum but keeps Sodium Lauryl Sulfate.
        assertTrue(Tools.waitFor { !Tools.shows(checker, "Parfum") })
        assertTrue(Tools.shows(checker, "Sodium Lauryl Sulfate"))
    }

    @Test
    fun aLabelWithNoKnownIngredientShowsTheNoResultsView() {
        val checker = checker()
        photograph(checker, "Made with care")
        assertTrue(Tools.waitForText(checker, "No ingredient found"))
        assertTrue(Tools.shows(checker, "Take the picture again with the list of ingredients in view."))
    }

    @Test
    fun theHowToInfoShowsOnlyTheFirstTime() {
        val checker = checker()
        Tools.tap(checker, "Photograph the ingredients")
        // The popup's title is the same as the home screen's how-to link: its button tells it apart.
        assertTrue(Tools.waitForText(checker, "Take the picture"))
        Tools.tap(checker, "Take the picture")
        // Pressing the popup's button stores "ok" as the first-time value.
        assertTrue(Tools.waitFor { runBlocking { InciDataStore.getFirstTime(app).first() } == "ok" })
        // Taking the camera request off the queue lets the next check see only a new one.
        assertTrue(Tools.waitFor { shadowOf(checker).nextStartedActivityForResult != null })
        Tools.tap(checker, "Photograph the ingredients")
        assertTrue(Tools.waitFor { shadowOf(checker).peekNextStartedActivityForResult() != null })
        // The second time, the camera is asked for directly and no popup appears.
        assertFalse(Tools.shows(checker, "Take the picture"))
    }

    @Test
    fun searchesAreLoggedToTheStandIn() {
        val checker = checker()
        Tools.type(checker, "parfum")
        assertTrue(Tools.waitForText(checker, "A mix of scents."))
        // The search is logged to the server, and the most-searched data then contains the query.
        assertTrue(Tools.waitFor { runBlocking { InciApi.getMostSearchedData(app) }?.contains("parfum") == true })
    }

    @Test
    fun theSearchCoreCleansWordsMeasuresEditsAndRanksExactMatchesFirst() {
        val core = FastSearchCore()
        // Accents and the hyphen are removed and the letters lowercased.
        assertEquals("cremebrulee", core.tokenizerJustCleaner("Crème-Brûlée"))
        assertEquals(listOf("aloe", "vera"), core.tokenizer("Aloe Vera"))
        // rosa and rose differ by one substitution.
        assertEquals(1, core.levenshtein("rosa", "rose"))
        // The distance to an empty string is the other string's length: 4 for rosa.
        assertEquals(4, core.levenshtein("rosa", ""))
        listOf("Rosa Oil", "Rosa", "Rosmarinus").forEach { core.engineData.data.add(InciStruct(title = it)) }
        core.build()
        // Both Rosa and Rosa Oil match, and the exact title comes first.
        assertEquals(listOf("Rosa", "Rosa Oil"), core.parseResults(core.search("rosa")).take(2).map { it.title })
    }

    @Test
    fun missingOrBadConfigurationFallsBack() {
        val data = InciStructContainer(configuration = mapOf("bg" to "#FF0000", "alpha" to "half"))
        // A hex colour string is parsed.
        assertEquals(android.graphics.Color.RED, data.getConfigColor("bg"))
        // A missing key gives black.
        assertEquals(android.graphics.Color.BLACK, data.getConfigColor("missing"))
        // A value that is not a number, such as "half", gives 0.
        assertEquals(0f, data.getConfigFloat("alpha"))
        // A missing string gives the empty string.
        assertEquals("", data.getConfigString("missing"))
    }

    @Test
    fun recognisedTextIsFlattenedToWordsBeforeMatching() {
        TextRecognition.setPictureText("Aqua Glycerin\nParfum")
        val image = InputImage.fromBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 0)
        val text = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(image).result
        // The Unconfined dispatcher runs the model's coroutines on the calling thread as far as
        // their first suspension.
        val model = InciCameraViewModel(Dispatchers.Unconfined)
        model.processTextRecognitionResult(app, text, InciStructContainer())
        // The line break becomes a space, and a space also follows the last word.
        assertEquals("Aqua Glycerin Parfum ", model.viewStateFlow.value.capturedText)
        // Matching finishes asynchronously: all three words are found in the data.
        assertTrue(Tools.waitFor { model.viewStateFlow.value.searchResult.data.size == 3 })
    }
}
