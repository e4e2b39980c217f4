/*
 * Robolectric tests of the meditation feature. They follow the list, detail and play path through
 * the bound MeditationService and check the audio file it caches, the shadowed MediaPlayer and the
 * foreground notification. They also cover a failed download, the per-language choice of a data
 * row's fields, and the rules of MeditationDataPlayerStatus. Every test starts the stub server
 * first. The display_language preference and the Language instance are shared state, so the test
 * that switches language relies on the @After reset back to code 0.
 */
package com.taldario.meditation

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.MediaTools
import com.taldario.natural_remedies.Phone
import com.taldario.natural_remedies.MeditationService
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeditationTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Each value names its field and language ("t-it" is title_it), so an assertion shows which
     * column a lookup picked; there is no audio_es or duration_es.
     */
    private val row = MeditationDataRow(
        title_en = "t-en", title_it = "t-it", title_de = "t-de", title_es = "t-es", image = "s3://i.jpg",
        duration_it = "d-it", duration_en = "d-en", duration_de = "d-de",
        audio_it = "a-it", audio_en = "a-en", audio_de = "a-de",
        text_en = "x-en", text_it = "x-it", text_de = "x-de", text_es = "x-es"
    )

    @Before
    fun start() {
        StubServer.start()
        Phone.playableMedia()
    }

    /**
     * Puts code 0 back after every test, so a language switch made by one test does not carry into
     * the next through the Language instance.
     */
    @After
    fun english() = language(0)

    private fun language(code: Int) {
        // commit() writes synchronously, so the new value is already stored when reloadLanguage
        // runs on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("display_language", code).commit()
        Language.getInstance(app).reloadLanguage(app)
    }

    @Test
    fun listDetailPlayRunsTheForegroundServiceThenPausesAndStops() {
        // The service is bound before the screen is built, so its player can be inspected after
        // the screen starts playback.
        val service = Phone.bound(MeditationService::class.java)
        val screen = Robolectric.buildActivity(MeditationViewContainer::class.java).setup().get()
        assertTrue(MediaTools.waitForText(screen, "Breathing"))
        assertTrue(MediaTools.shows(screen, "Body scan"))
        MediaTools.tap(screen, "Breathing")
        assertTrue(MediaTools.waitForText(screen, "Sit down and follow your breath."))

        // The play control has no text; it is taken as the last clickable without text, and the
        // same pick toggles it to pause below.
        MediaTools.click(MediaTools.untextedClickables(screen).last())
        assertTrue(MediaTools.waitFor { Phone.deliverStarts() > 0 })
        // The download lands under cacheDir/meditation with an "-en" suffix, because the display
        // language is code 0 here.
        val path = File(app.cacheDir, "meditation/breathing-en.mp3")
        assertTrue(path.length() > 0)
        val player = service.get().player
        assertTrue(MediaTools.waitFor { player.isPlaying.value })
        assertEquals(path.absolutePath, player.currentPath.value)
        val media = shadowOf(MediaTools.mediaPlayerOf(player))
        assertEquals(ShadowMediaPlayer.State.STARTED, media.state)
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(path.absolutePath), media.dataSource)
        // Playback runs in the foreground: notification id 1 on the "audioRelaxService" channel.
        assertEquals(1, shadowOf(service.get()).lastForegroundNotificationId)
        assertEquals("audioRelaxService", shadowOf(service.get()).lastForegroundNotification.channelId)
        assertEquals(MeditationDataPlayerStatusType.PLAYING, screen.viewModelStatus(service.get()))

        MediaTools.click(MediaTools.untextedClickables(screen).last())
        assertFalse(player.isPlaying.value)
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.state)
        // Pausing leaves the MediaPlayer PAUSED rather than released, yet the service has already
        // stopped itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)

        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(MediaTools.waitForText(screen, "Body scan"))
        // Leaving the detail screen releases the player's MediaPlayer, so mediaPlayerOf now
        // returns null.
        assertEquals(null, MediaTools.mediaPlayerOf(player))
    }

    private fun MeditationViewContainer.viewModelStatus(service: MeditationService) =
        androidx.lifecycle.ViewModelProvider(this)[MeditationViewModel::class.java].currentStatus.value.getStatus(service)

    @Test
    fun aFailedDownloadShowsTheErrorStateNotTheSpinner() {
        // A bare model with no activity or bound service, so getStatus is asked with null below.
        val model = MeditationViewModel()
        // A host under .invalid can never resolve, so the download is certain to fail.
        model.play(app, row.copy(audio_en = "https://unknown-host.invalid/a.mp3"))
        assertTrue(MediaTools.waitFor { model.currentStatus.value.error.value })
        assertFalse(model.currentStatus.value.loading.value)
        assertEquals(MeditationDataPlayerStatusType.PENDING, model.currentStatus.value.getStatus(null))
        // Drains every queued started service until nextStartedService returns null; a count of 0
        // shows playback never started the service.
        assertEquals(0, shadowOf(app).let { generateSequence { it.nextStartedService }.count() })
    }

    @Test
    fun theLanguagePicksTheRowsTitleTextAndAudio() {
        // Italian has every field, so each lookup returns its "-it" value.
        assertEquals(listOf("t-it", "x-it", "a-it", "d-it"), listOf(row.getTitleFor("it"), row.getTextFor("it"), row.getAudioFor("it"), row.getDurationFor("it")))
        // Spanish has its own title and text but English audio and duration; an unknown code reads English.
        assertEquals(listOf("t-es", "x-es", "a-en", "d-en"), listOf(row.getTitleFor("es"), row.getTextFor("es"), row.getAudioFor("es"), row.getDurationFor("es")))
        // "fr" has no column, so all four lookups fall back to English.
        assertEquals(listOf("t-en", "x-en", "a-en", "d-en"), listOf(row.getTitleFor("fr"), row.getTextFor("fr"), row.getAudioFor("fr"), row.getDurationFor("fr")))

        // Code 1 turns the list and detail texts Italian, and the cached file becomes
        // breathing-it.mp3.
        language(1)
        val service = Phone.bound(MeditationService::class.java)
        val screen = Robolectric.buildActivity(MeditationViewContainer::class.java).setup().get()
        assertTrue(MediaTools.waitForText(screen, "Respiro"))
        MediaTools.tap(screen, "Respiro")
        assertTrue(MediaTools.waitForText(screen, "Siediti e segui il respiro."))
        MediaTools.click(MediaTools.untextedClickables(screen).last())
        assertTrue(MediaTools.waitFor { Phone.deliverStarts() > 0 })
        assertTrue(File(app.cacheDir, "meditation/breathing-it.mp3").exists())
    }

    @Test
    fun statusIsPlayingOnlyForTheServicesOwnPathAndLoadingWinsOverIt() {
        val status = MeditationDataPlayerStatus(audioPath = mutableStateOf("/a.mp3"))
        // With no service there is nothing playing, so the status is PENDING.
        assertEquals(MeditationDataPlayerStatusType.PENDING, status.getStatus(null))
        val service = Phone.bound(MeditationService::class.java).get()
        service.player.isPlaying.value = true
        service.player.currentPath.value = "/b.mp3"
        // The service is playing but "/b.mp3" is not this status's "/a.mp3", so it still reads
        // PENDING.
        assertEquals(MeditationDataPlayerStatusType.PENDING, status.getStatus(service))
        service.player.currentPath.value = "/a.mp3"
        assertEquals(MeditationDataPlayerStatusType.PLAYING, status.getStatus(service))
        status.setLoading(true)
        // Loading outranks a matching path that is playing.
        assertEquals(MeditationDataPlayerStatusType.LOADING, status.getStatus(service))
        status.setError(true)
        // setError clears loading, and the status drops to PENDING rather than PLAYING.
        assertFalse(status.loading.value)
        assertEquals(MeditationDataPlayerStatusType.PENDING, status.getStatus(service))
        status.setAudioPath("/c.mp3")
        // Setting a new audio path marks the status ready.
        assertTrue(status.ready.value)
    }
}
