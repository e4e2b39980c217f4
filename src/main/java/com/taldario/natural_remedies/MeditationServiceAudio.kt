package com.taldario.natural_remedies

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.runtime.mutableStateOf

class MeditationServiceAudio(var service: MeditationService) :
    AudioManager.OnAudioFocusChangeListener {
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Looked up on first use: the service has no base context yet while it builds this object.
     */
    val mAudioManager: AudioManager by lazy {
        service.applicationContext
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    var currentPath = mutableStateOf("")
    var isPlaying = mutableStateOf(false)

    private fun removeAudioFocus(): Boolean {
        // Returns true only when the release of focus was granted.
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this))
    }
    private fun requestAudioFocus(): Boolean {
        val result: Int =
            mAudioManager.requestAudioFocus(
                this,

                // Use the music stream.
                AudioManager.STREAM_MUSIC,

                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN
            )
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
    }

    fun Active(): Boolean {
        return mediaPlayer != null
    }

    fun destroy() {
        isPlaying.value = false
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
        removeAudioFocus()
    }

    fun currentPosition(): Int {
        // Returns 0 when no player exists, as duration does.
        return if (mediaPlayer != null) mediaPlayer!!.currentPosition else 0
    }

    val duration: Int
        get() = if (mediaPlayer != null) mediaPlayer!!.duration else 0

    fun jumpTp(position: Int?) {
        if (position == null) return
        if (mediaPlayer != null) mediaPlayer!!.seekTo(position)
    }

    /**
     * Transient losses and ducking requests leave playback running.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        //Only a permanent loss of focus stops the service
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            service.stop()
            return
        }
    }

    fun pause() {
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
        }
        isPlaying.value = false
    }

    fun play(context: Context, path: String) {
        // Set even when focus is denied, so it can name a path that never played.
        currentPath.value = path
        // Releases any earlier player so that only one plays at a time; it gives up focus too, so
        // it runs before focus is asked for again.
        destroy()
        if (requestAudioFocus()) {
            mediaPlayer = MediaPlayer()
            // The listener is attached before prepareAsync. isPlaying turns true only once
            // preparation finishes.
            mediaPlayer?.setOnPreparedListener {
                it.start()
                isPlaying.value = true
            }
            mediaPlayer?.setDataSource(context, Uri.parse(path))
            mediaPlayer?.prepareAsync()
            // A finished track stops the whole service, not just the player.
            mediaPlayer?.setOnCompletionListener {
                service.stop()
                isPlaying.value = false
            }
        } else {
            service.stop()
        }
    }

    fun resume() {
        if (mediaPlayer != null) {
            mediaPlayer!!.start()
        }
        // Set to true even when no player exists.
        isPlaying.value = true
    }

    fun stop() {
        destroy()
    }
}
