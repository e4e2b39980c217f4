/*
 * Tests the relaxing-music screen together with AudioRelaxService. start() launches StubServer,
 * makes media playable through Phone, binds the service, builds RelaxingMusicMain and waits until
 * the controller view shows and the screen holds the service. Reflection helpers read
 * AudioRelaxPlayer's private "music" field and "sounds" array, and media() wraps a slot's
 * MediaPlayer in its Robolectric shadow so that state, data source and volumes can be checked. A
 * play request travels from a tap through Phone.deliverStarts to the service, so each tap waits
 * for that delivery before the players are inspected.
 */
package com.taldario.relax

import android.app.Application
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.shawnlin.numberpicker.NumberPicker
import com.taldario.natural_remedies.AudioRelaxService
import com.taldario.natural_remedies.MediaTools
import com.taldario.natural_remedies.Phone
import com.taldario.natural_remedies.R
import com.taldario.natural_remedies.ScreenTools
import com.taldario.relax.api.AudioRelaxApi
import com.taldario.relax.api.AudioRelaxPlayer
import com.taldario.relax.api.AudioRelaxSinglePlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.StubServer
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RelaxTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var service: ServiceController<AudioRelaxService>
    private lateinit var screen: RelaxingMusicMain
    /**
     * This is a getter, so each read fetches the player from the currently bound service.
     */
    private val player: AudioRelaxPlayer get() = service.get().player

    @Before
    fun start() {
        StubServer.start()
        Phone.playableMedia()
        service = Phone.bound(AudioRelaxService::class.java)
        screen = Robolectric.buildActivity(RelaxingMusicMain::class.java).setup().get()
        assertTrue(MediaTools.waitFor { screen.findViewById<View>(R.id.controller)!!.isShown && screen.audioRelaxService != null })
    }

    /**
     * The slot is read by its declared field name, so renaming the field makes this throw
     * NoSuchFieldException.
     */
    private fun slot(name: String): AudioRelaxSinglePlayer =
        AudioRelaxPlayer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(player) as AudioRelaxSinglePlayer

    @Suppress("UNCHECKED_CAST")
    private fun sounds() = (AudioRelaxPlayer::class.java.getDeclaredField("sounds").apply { isAccessible = true }.get(player) as Array<AudioRelaxSinglePlayer>).toList()

    private fun media(slot: AudioRelaxSinglePlayer) = shadowOf(MediaTools.mediaPlayerOf(slot))

    /** Taps a row of the open chooser by its title, then lets the service run the play request. */
    private fun toggle(title: String) {
        ScreenTools.tap(screen, title)
        assertTrue(MediaTools.waitFor { Phone.deliverStarts() > 0 })
    }

    private fun waitPlaying(slot: AudioRelaxSinglePlayer) =
        assertTrue(MediaTools.waitFor { MediaTools.mediaPlayerOf(slot)?.let { media(slot).state == ShadowMediaPlayer.State.STARTED } == true })

    private fun chooseMusicAndThreeSounds() {
        ScreenTools.tap(screen, "Choose")
        assertTrue(MediaTools.waitForText(screen, "Rain"))
        // The three sounds are chosen in this order, and the first test expects the sounds array
        // to keep the same order.
        listOf("Rain", "Waves", "Birds").forEach { toggle(it) }
        // bgSounds switches the chooser to the list that holds "Calm piano", which plays in the
        // "music" slot rather than among the sounds.
        screen.findViewById<View>(R.id.bgSounds)!!.performClick()
        assertTrue(MediaTools.waitForText(screen, "Calm piano"))
        toggle("Calm piano")
        (sounds() + slot("music")).forEach { waitPlaying(it) }
    }

    @Test
    fun musicAndUpToThreeSoundsPlayAndAFourthIsRefused() {
        chooseMusicAndThreeSounds()
        assertEquals(listOf("rain.mp3", "waves.mp3", "birds.mp3"), sounds().map { it.fname })
        assertEquals(3, player.CurrentPlayingSoundNumber())
        assertTrue(player.IsPlaying("music", "calm-piano.mp3"))
        // The sound plays from a local file named "audioRelax_" plus its fname in the cache
        // directory.
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(File(app.cacheDir, "audioRelax_rain.mp3").absolutePath), media(sounds()[0]).dataSource)
        assertTrue(MediaTools.mediaPlayerOf(slot("music"))!!.isLooping)
        // The service runs in the foreground under notification id 1.
        assertEquals(1, shadowOf(service.get()).lastForegroundNotificationId)

        screen.findViewById<View>(R.id.sounds)!!.performClick()
        assertTrue(MediaTools.waitForText(screen, "Wind"))
        toggle("Wind")
        // A fourth sound is refused with a message, and the counter stays at 3/3.
        assertTrue(MediaTools.waitForText(screen, "Too many sounds"))
        assertFalse(player.IsPlaying("sound", "wind.mp3"))
        assertTrue(MediaTools.shows(screen, "3/3 sounds"))
    }

    @Test
    fun playStartsATrackThroughTheServiceAndStopEndsEverything() {
        screen.findViewById<View>(R.id.PlayAct)!!.performClick()
        assertTrue(MediaTools.waitFor { Phone.deliverStarts() > 0 })
        // The test does not care which track Play starts, so it takes the first slot whose status
        // is "playing".
        val playing = (sounds() + slot("music")).first { it.status == "playing" }
        waitPlaying(playing)
        val media = media(playing)
        // The play action either becomes "Pause" or reveals the Stop button; either one shows that
        // playback began.
        assertTrue(MediaTools.waitFor { screen.findViewById<TextView>(R.id.action_play)!!.text == "Pause" || screen.findViewById<View>(R.id.StopAct)!!.isShown })

        screen.findViewById<View>(R.id.StopAct)!!.performClick()
        // idle() runs the main looper so that the stop is processed before the players are
        // checked.
        ScreenTools.idle()
        assertFalse(player.atLeastOnePlaying())
        // State END means the MediaPlayer has been released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, media.state)
        assertTrue(screen.findViewById<View>(R.id.PlayAct)!!.isShown)
    }

    @Test
    fun trackAndGlobalVolumesScaleEachPlayer() {
        chooseMusicAndThreeSounds()
        screen.findViewById<View>(R.id.sounds)!!.performClick()
        ScreenTools.idle()
        val list = screen.findViewById<RecyclerView>(R.id.list)!!
        val rain = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SeekBar>(R.id.volume)!!
        // Progress 5 gives a track volume of 0.5. The player's left volume is 0.5 × 0.7, so the
        // global volume starts at 0.7.
        rain.progress = 5
        assertEquals(0.5f, player.GetVolumeFor("sound", "rain.mp3"))
        assertEquals(0.5f * 0.7f, media(sounds()[0]).leftVolume, 0.001f)

        // Progress 10 sets the global volume to 1, so rain plays at 0.5 × 1 and waves, whose track
        // volume is still 1, plays at 1.
        screen.findViewById<SeekBar>(R.id.singleSourceVolume)!!.progress = 10
        assertEquals(1f, player.globalVolume)
        assertEquals(0.5f, media(sounds()[0]).leftVolume, 0.001f)
        assertEquals(1f, media(sounds()[1]).leftVolume, 0.001f)
    }

    private fun timerDialog(): android.app.Dialog {
        // clickMenuItem fires the options item as a menu tap would. The dialog it opens is then
        // the latest one shown.
        shadowOf(screen).clickMenuItem(R.id.timer)
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun theSleepTimerCountsDownFadesOutAndStopsAndNoTimerCancelsIt() {
        chooseMusicAndThreeSounds()
        var dialog = timerDialog()
        // The "no timer" button stays hidden while no timer is set.
        assertFalse(dialog.findViewById<View>(R.id.button_no_timer)!!.isShown)
        dialog.findViewById<NumberPicker>(R.id.hours_picker)!!.value = 1
        dialog.findViewById<NumberPicker>(R.id.minutes_picker)!!.value = 30
        dialog.findViewById<Button>(R.id.button_set)!!.performClick()
        assertTrue(player.isTimerEnabled)
        // One hour and thirty minutes give 5400 seconds.
        assertEquals(5400L, player.timerDuration)
        // The remaining time may already have lost a second, hence the range 5399..5400.
        assertTrue(player.GetCurrentDiffTime() in 5399L..5400L)
        // The label shows minutes:seconds, so 90:00, or 89:59 once a second has passed.
        assertTrue(MediaTools.waitFor { screen.findViewById<TextView>(R.id.timerLabel)!!.text.toString() in setOf("90:00", "89:59") })

        dialog = timerDialog()
        // Reopened, the dialog shows the running timer's hours.
        assertEquals(1, dialog.findViewById<NumberPicker>(R.id.hours_picker)!!.value)
        dialog.findViewById<Button>(R.id.button_no_timer)!!.performClick()
        assertFalse(player.isTimerEnabled)
        assertTrue(MediaTools.waitFor { !screen.findViewById<View>(R.id.timerContainer)!!.isShown })

        // Three seconds before the end each tick lowers the fade level by a seventh, then all stops.
        player.SetTimer(0, 1)
        // Moving timerEndAt to three seconds ahead replaces the one-minute end set by SetTimer,
        // and StartTimerIfNeeded then starts the ticks.
        player.timerEndAt = Date(System.currentTimeMillis() + 3_000)
        player.StartTimerIfNeeded()
        assertTrue(MediaTools.waitFor { player.globalFadeVolume < 1f })
        // After the first fade tick the music plays at the global 0.7 × 6/7 = 0.6, with its track
        // volume still at 1.
        assertEquals(0.7f * 6f / 7f, media(slot("music")).leftVolume, 0.001f)
        assertTrue(MediaTools.waitFor { !player.atLeastOnePlaying() })
        assertFalse(player.isTimerEnabled)
    }

    @Test
    fun theBackgroundSwitchesBetweenMovingAndStill() {
        ScreenTools.tap(screen, "Moving background")
        assertEquals("Still background", screen.findViewById<TextView>(R.id.action_background)!!.text)
        // The moving background also keeps the screen on, and the still background clears that
        // flag again.
        assertTrue(screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertTrue(screen.findViewById<View>(R.id.gallerySwitcher)!!.isShown)
        ScreenTools.tap(screen, "Still background")
        assertEquals("Moving background", screen.findViewById<TextView>(R.id.action_background)!!.text)
        assertEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        assertTrue(screen.findViewById<View>(R.id.blurred)!!.isShown)
    }

    @Test
    fun helpShowsTheTextFromTheServer() {
        shadowOf(screen).clickMenuItem(R.id.help)
        assertTrue(MediaTools.waitForText(screen, "Choose a music and up to three sounds"))
        shadowOf(screen).clickMenuItem(R.id.help)
        // A second click on help hides the text, so the menu item toggles it.
        assertFalse(MediaTools.shows(screen, "Choose a music and up to three sounds"))
    }

    @Test
    fun addTimeAddsHoursAndMinutes() {
        val start = Date(0)
        // From Date(0), one hour and thirty minutes give 5,400,000 ms, and a negative minute count
        // moves the date back.
        assertEquals(90 * 60_000L, AudioRelaxApi.addTime(start, 1, 30).time)
        assertEquals(-5 * 60_000L, AudioRelaxApi.addTime(start, 0, -5).time)
    }
}
