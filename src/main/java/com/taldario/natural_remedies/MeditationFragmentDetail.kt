/*
 * Shows one meditation entry, chosen by the "view" argument, and drives its audio through a bound
 * MeditationService. The fragment binds in onStart and unbinds in onStop, and the connection
 * callback stores the service in meditationService, which every player access reads through safe
 * calls. A click hides both controls and shows a loading view. A once-per-second loop calling
 * periodic then reads the player and restores the play or stop control, the time labels and the
 * seek bar. Dragging the seek bar pauses those bar updates, and on release the new position goes
 * to the player.
 */
package com.taldario.natural_remedies

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MeditationFragmentDetail: Fragment(R.layout.fragment_meditation_detail) {

    /**
     * Runs the label and seek bar updates launched by periodic on the main thread; it is not tied
     * to the view lifecycle and is cancelled only in onDestroy.
     */
    val scope: CoroutineScope =  CoroutineScope(Job() + Dispatchers.Main + CoroutineName("MeditationFragmentDetail"))

    private val meditationViewModel: MeditationViewModel by activityViewModels()

    /**
     * Only a MeditationService.LocalBinder yields a service; any other binder fails the cast and
     * leaves meditationService unchanged.
     */
    private val mConnection = object: ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            try {
                val binder = service as MeditationService.LocalBinder
                meditationService = binder.getService()
            } catch (_: Exception) {
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            meditationService = null
        }
    }

    private fun BindService() {
        requireContext().bindService(Intent(requireContext(), MeditationService::class.java), mConnection, Context.BIND_AUTO_CREATE)
    }

    private fun UnBindService() {
        requireContext().unbindService(mConnection)
    }

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; while it is null, clicks and
     * periodic leave the player untouched.
     */
    var meditationService: MeditationService? = null
    private var lastTimeClicked: Long = 0
    /**
     * Debounce window in milliseconds for buttonHandler.
     */
    private var defaultInterval = 300
    /**
     * True while the user drags the seek bar, so periodic does not move the thumb under the
     * finger.
     */
    var seekBarIsMoving = false

    lateinit var title: TextView
    lateinit var text: TextView
    lateinit var buttonHandler: RelativeLayout
    lateinit var currentTime: TextView
    lateinit var endTime: TextView
    lateinit var seekBar: AppCompatSeekBar
    lateinit var audioPlay: View
    lateinit var audioStop: View
    lateinit var audioLoading: View
    lateinit var action_text: TextView
    var position = 0

    private fun buttonHandler() {
        // Clicks closer than defaultInterval to the last accepted one are ignored; with the last
        // accepted click at 1000 ms, one at 1200 ms is dropped and one at 1350 ms is accepted and
        // becomes the new reference.
        if (SystemClock.elapsedRealtime() - lastTimeClicked > defaultInterval) {
            lastTimeClicked = SystemClock.elapsedRealtime()
            if (audioPlay.visibility == VISIBLE) {
                action_text.text = ""
                // Both controls stay hidden behind the loading view until periodic, on a tick with
                // a bound service, shows play or stop again from player.Active().
                audioStop.visibility = GONE
                audioPlay.visibility = GONE
                audioLoading.visibility = VISIBLE
                val data = (meditationViewModel.meditationData.value)?.data?.get(position) ?: return
            } else if (audioStop.visibility == VISIBLE) {
                action_text.text = ""
                audioStop.visibility = GONE
                audioPlay.visibility = GONE
                audioLoading.visibility = VISIBLE
                MeditationService.stopService(requireContext())
                meditationService?.stop()
            }
        }
    }

    // Syncs the play/stop buttons, time labels and seek bar with the player state
    internal fun periodic() {
        // Without a bound service this returns before touching any view, so a loading view shown
        // by buttonHandler stays until a service connects.
        val player = meditationService?.player ?: return
        if (player.Active()) {
            // Visibility and label are written only when they differ from the player state, so
            // repeated ticks in one state change nothing.
            if (audioStop.visibility != VISIBLE) {
                audioPlay.visibility = GONE
                audioStop.visibility = VISIBLE
                action_text.text = "*Stop"
            }
        } else {
            if(audioPlay.visibility != VISIBLE){
                audioPlay.visibility = VISIBLE
                audioStop.visibility = GONE
                action_text.text = "*Play"
            }
        }

        if (audioLoading.visibility == VISIBLE) {
            audioLoading.visibility = GONE
        }

        // A zero duration skips the time labels and the seek bar entirely.
        if (player.duration > 0) {
            val progress = player.currentPosition() / player.duration
            scope.launch {
                // Milliseconds are formatted as mm:ss with the hour component dropped; 185000
                // gives "03:05" and 3725000 (1 h 2 min 5 s) gives "02:05".
                val currentPosition =
                    player.currentPosition().toDuration(DurationUnit.MILLISECONDS)
                        .toComponents { _, minutes, seconds, _ ->
                            "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
                        }

                val endPosition =
                    player.duration.toDuration(DurationUnit.MILLISECONDS)
                        .toComponents { _, minutes, seconds, _ ->
                            "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
                        }

                currentTime.text = currentPosition
                endTime.text = endPosition

                if (!seekBarIsMoving) {
                    // The bar max is the duration, so progress is in milliseconds, the same unit
                    // handed to jumpTp after a drag.
                    seekBar.max = player.duration
                    seekBar.progress = player.currentPosition()
                }
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        // Leaving the fragment for good stops the service and, if bound, its own work as well.
        MeditationService.stopService(requireContext())
        meditationService?.stop()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop keeps the two calls paired for each started period;
        // BIND_AUTO_CREATE creates the service if it is not running.
        BindService()
    }

    override fun onStop() {
        UnBindService()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = view.findViewById(R.id.title)
        text = view.findViewById(R.id.text)
        buttonHandler = view.findViewById(R.id.buttonHandler)
        currentTime = view.findViewById(R.id.currentTime)
        endTime = view.findViewById(R.id.endTime)
        seekBar = view.findViewById(R.id.seekBar)
        audioPlay = view.findViewById(R.id.audioPlay)
        audioStop = view.findViewById(R.id.audioStop)
        audioLoading = view.findViewById(R.id.audioLoading)
        action_text = view.findViewById(R.id.action_text)

        // Index into the view model's data list, read from the "view" argument and defaulting to
        // 0.
        position = (arguments?.getInt("view") ?: 0)

        // Title and text are refreshed each time the shared data changes, in the language returned
        // by Language.getInstance.
        meditationViewModel.meditationData.observe(viewLifecycleOwner) { data ->
            title.text = data?.data?.get(position)?.getTitleFor(Language.getInstance(requireContext()).language)
            text.text = data?.data?.get(position)?.getTextFor(Language.getInstance(requireContext()).language)
        }

        buttonHandler.setOnClickListener { buttonHandler() }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBarIsMoving = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val value = seekBar?.progress
                // Releasing the thumb seeks once to its final progress, then lets periodic resume
                // moving the bar.
                meditationService?.player?.jumpTp(position = seekBar?.progress)
                seekBarIsMoving = false
            }
        })

        // After an initial pause of one second, periodic runs every second while the fragment is
        // at least STARTED; whenStateAtLeast suspends the loop below that state, and
        // lifecycleScope ends it when the fragment is destroyed.
        lifecycleScope.launch {
            lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
                delay(1000)
                while (true) {
                    delay(1000)
                    periodic()
                }
            }
        }

        // initial state: play button shown
        audioPlay.visibility = VISIBLE
        // Until the first tick with a bound service, the control shows play regardless of the
        // player state.
        action_text.text = "*Play"

    }


}
