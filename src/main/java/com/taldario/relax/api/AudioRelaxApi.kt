/*
 * Starts, stops and toggles relax sounds by sending "play" intents to AudioRelaxService as a
 * foreground service and posting EventBus events for the UI. It also offers small date and number
 * helpers. Both sound entry points first pass CanDoAction, then post a loading event. The toggle
 * stops a sound that is already playing and shuts the service down once nothing plays. Otherwise
 * it leaves the start to whoever answers a FeatureCheckerCallback.
 */
package com.taldario.relax.api

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.taldario.natural_remedies.AudioRelaxService
import com.taldario.relax.RelaxingMusicMain
import com.taldario.relax.structs.ActionsStruct
import com.taldario.relax.structs.FeatureCheckerCallback
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit

object AudioRelaxApi {

    /**
     * Needs a non-null service, else it returns without acting. The intent carries act, type and
     * fname. Any exception, including a null context reaching the !!, is logged instead of thrown.
     */
    @JvmStatic
    fun Play(service: AudioRelaxService?, context: Context?, type: String?, fname: String?) {
        try {

            if(service == null){
                return
            }

            if(!CanDoAction(service)){
                return
            }

            val serviceIntent = Intent(context, AudioRelaxService::class.java)
            serviceIntent.putExtra("act", "play")
            serviceIntent.putExtra("type", type)
            serviceIntent.putExtra("fname", fname)
            ContextCompat.startForegroundService(context!!, serviceIntent)
            // Posted only after the start request has gone out, so the UI shows its timed loading
            // state for this request.
            EventBus.getDefault().post(ActionsStruct("loadingShowWithTimer"))

        } catch (e: Exception) {
            Log.e("AudioRelaxApi", "Could not start relax sound", e)
        }

    }

    /**
     * Toggles the one sound named by type and fname on the activity's bound service, and does
     * nothing while no service is bound.
     */
    @JvmStatic
    fun ToogleSound(audiorelax: RelaxingMusicMain, type: String?, fname: String?) {
        try {
            val service = audiorelax.audioRelaxService ?: return

            if (!CanDoAction(service)){
                return
            }

           // Posted before the branch, so both the stop path and the start path show the loading
           // state.
           EventBus.getDefault().post(ActionsStruct("loadingShowWithTimer"))




            // If we are playing we stops
            if(audiorelax.audioRelaxService?.player?.IsPlaying(type, fname) == true){
                audiorelax.audioRelaxService?.player?.Stop(type, fname)
                audiorelax.audioRelaxService?.player?.StopTimerIfNeeded()
                // Once the last sound stops, the service itself is stopped so it no longer stays
                // in the foreground with nothing playing.
                if(!audiorelax.audioRelaxService!!.player!!.atLeastOnePlaying()){
                    audiorelax.audioRelaxService!!.StopServiceNow()
                }
                return
            }


            // Starts playing once the feature check answers; on a negative answer the other sounds are stopped first
            val callback: (Boolean, String?) -> Unit = { res, _ ->
                try {

                    if (res) {

                        val serviceIntent = Intent(audiorelax, AudioRelaxService::class.java)

                        serviceIntent.putExtra(
                            "act",
                            "play"
                        )
                        serviceIntent.putExtra("type", type)
                        serviceIntent.putExtra("fname", fname)
                        ContextCompat.startForegroundService(audiorelax, serviceIntent)

                    } else {
                        // A negative answer clears every running sound before the requested one
                        // starts, so it plays alone.
                        audiorelax.audioRelaxService?.player?.StopAll()
                        val serviceIntent = Intent(audiorelax, AudioRelaxService::class.java)
                        serviceIntent.putExtra(
                            "act",
                            "play"
                        )
                        serviceIntent.putExtra("type", type)
                        serviceIntent.putExtra("fname", fname)
                        ContextCompat.startForegroundService(audiorelax, serviceIntent)
                    }
                } catch (e: Exception){
                    Log.e("AudioRelaxApi", "Could not start relax sound", e)
                }
            }
            // Nothing starts here: the subscriber to FeatureCheckerCallback must invoke the
            // callback with the check result for the sound to play. Exceptions on this path are
            // swallowed without logging.
            EventBus.getDefault().post(FeatureCheckerCallback(callback, type))

        } catch (_: Exception) {}



    }

    /**
     * Gate checked by both sound entry points. It returns true for any service, so neither ever
     * returns early here.
     */
    fun CanDoAction(service: AudioRelaxService): Boolean {
        return true
    }

    /**
     * Adds hours and minutes through Calendar, which carries into the day: 23:50 plus 0 h 20 min
     * gives 00:10 on the next day. Negative values subtract.
     */
    @JvmStatic
    fun addTime(date: Date?, hours: Int, minutes: Int): Date {
        return date.let {
            val calendar = Calendar.getInstance()
            calendar.time = it
            calendar.add(Calendar.HOUR, hours)
            calendar.add(Calendar.MINUTE, minutes)
            calendar.time
        }
    }

    @JvmStatic
    val currentDate: Date
        get() = Date()

    /**
     * Returns a value from 0 to max minus 1, for example 0..4 for max 5. Max must be positive or
     * Random throws.
     */
    @JvmStatic
    fun getRandom(max: Int): Int {
        return Random().nextInt(max)
    }

    /**
     * Seconds since the epoch, truncated: 1,500 ms becomes 1.
     */
    @JvmStatic
    fun unix(date: Date): Long {
        return TimeUnit.MILLISECONDS.toSeconds(date.time)
    }



}
