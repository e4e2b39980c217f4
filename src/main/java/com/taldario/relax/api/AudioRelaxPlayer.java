/*
 * Manages one background music slot and three sound slots, each an AudioRelaxSinglePlayer, for
 * AudioRelaxService. ExecuteCommand is the main entry point. "play" first requests audio focus,
 * then starts the track and restarts the sleep timer, while "stop" and "stopAll" halt tracks and
 * cancel the timer when nothing plays. After each command checkService stops the service if no
 * slot is playing. Each slot's loudness combines its own volume with the shared globalVolume and
 * the fade factor globalFadeVolume, which the timer runnable lowers in the final ticks before
 * stopping the service. Most methods drop every exception and post a statusUpdated event on the
 * EventBus so listeners can refresh.
 */
package com.taldario.relax.api;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.taldario.natural_remedies.AudioRelaxService;
import com.taldario.relax.structs.ActionsStruct;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AudioRelaxPlayer implements AudioManager.OnAudioFocusChangeListener {

    AudioManager mAudioManager;

    /**
     * Master level passed to every slot's SetVolume, and shown times ten on the chooser's slider.
     */
    public Float globalVolume = 0.7f;
    /**
     * Fade factor, where 1 means unfaded. The timer runnable lowers it by 1/7 per final tick, and
     * within this class only forceStopTimer restores it to 1.
     */
    public Float globalFadeVolume = 1.0f;

    public Date timerStartAt = null;
    public Date timerEndAt   = null;
    /**
     * Timer length in seconds, as computed by SetTimer.
     */
    public long  timerDuration = 0;

    public Boolean isTimerEnabled = false;

    private AudioRelaxSinglePlayer   music               = new AudioRelaxSinglePlayer(this);
    /**
     * Fixed at three slots. A slot is free when its status is "pending", and Play posts
     * max_limit_sound_reached when no slot is free.
     */
    private AudioRelaxSinglePlayer[] sounds              = new AudioRelaxSinglePlayer[3];

    public Long lastAction = 0L;

    /**
     * Bound to the looper of the thread that creates this player, and the timer runnable runs on
     * that thread.
     */
    private Handler mHandler = new Handler();

    public int lastHour = 0;
    /**
     * Last values given to SetTimer, defaulting to 0 hours and 5 minutes.
     */
    public int lastMinutes = 5;

    /**
     * Re-applies each slot's own volume with the current global and fade factors, which is the
     * same work SetGlobalFadeVolume does.
     */
    public void SetGlobalVolume()
    {
        try {
            music.SetVolume(music.volume, globalVolume, globalFadeVolume);

            for (int i = 0; i < sounds.length; i++)
            {
                 sounds[i].SetVolume(sounds[i].volume, globalVolume, globalFadeVolume);
            }
        }
        catch (Exception e)
        {

        }
    }

    public void SetGlobalFadeVolume()
    {
        try {
            music.SetVolume(music.volume, globalVolume, globalFadeVolume);

            for (int i = 0; i < sounds.length; i++)
            {
                sounds[i].SetVolume(sounds[i].volume, globalVolume, globalFadeVolume);
            }
        }
        catch (Exception e)
        {

        }
    }

    private AudioRelaxService service;

    public AudioRelaxPlayer(AudioRelaxService service)
    {
        this.service = service;

        // Array elements start out null, so without this loop every slot access would throw, and
        // the surrounding catches would hide it.
        for (int i=0; i < sounds.length; i++)
        {
            sounds[i] = new AudioRelaxSinglePlayer(this);
        }
    }

    /**
     * Returns the volume of a playing slot holding fname, taking the first matching sound slot. It
     * returns 0 when nothing matches, when the type is neither "music" nor "sound", or on any
     * exception.
     */
    public float GetVolumeFor(String type, String fname)
    {
        float volume = 0;

        try {
            if (type.trim().equals("music")) {
                if (music.fname.trim().equals(fname) && music.status.trim().equals("playing")) {
                    return music.volume;
                }
            }

            if (type.trim().equals("sound")) {
                for (int i = 0; i < sounds.length; i++)
                {
                     AudioRelaxSinglePlayer s = sounds[i];
                    if (s.fname.trim().equals(fname) && s.status.trim().equals("playing")) {
                        return s.volume;
                    }
                }
            }
        }
        catch (Exception e)
        {

        }

        return volume;
    }

    public void SetVolume(AudioRelaxService service, String type, String fname, float volume)
    {
        try {
            // The music slot is updated whatever fname is, and whether or not it is playing.
            if (type.trim().equals("music")) {

                 music.SetVolume(volume, globalVolume, globalFadeVolume);
            }

            if (type.trim().equals("sound")) {
                for (int i = 0; i < sounds.length; i++)
                {
                    AudioRelaxSinglePlayer s = sounds[i];
                    // Only the first playing sound slot with this name is changed.
                    if (s.status.equals("playing") && s.fname.trim().equals(fname)) {
                        s.SetVolume(volume, globalVolume, globalFadeVolume);
                        return;
                    }
                }
            }
        }
        catch (Exception e)
        {

        }
    }

    public void Destroy()
    {
        try {
            music.Destroy();
            for (int i = 0; i < sounds.length; i++)
            {
                sounds[i].Destroy();
            }
        } catch (Exception es) {

        }
    }

    public void Play(Context context, String type, String fname)
    {
        try {
            if (type.trim().equals("music")) {
                // Music always goes into the single slot, regardless of what it holds.
                music.Play(context, fname, globalVolume, globalFadeVolume);
            }

            if (type.trim().equals("sound")) {
                // Stays true when no slot is "pending", for example when all three sounds are in
                // use, and then triggers the limit event.
                boolean addCallbackError = true;
                for (int i = 0; i < sounds.length; i++)
                {
                    AudioRelaxSinglePlayer s = sounds[i];
                    if (s.status.trim().equals("pending")) {
                        addCallbackError = false;
                        s.Play(context, fname, globalVolume, globalFadeVolume);
                        break;
                    }
                }

                if (addCallbackError)
                {
                    EventBus.getDefault().post(new ActionsStruct("max_limit_sound_reached"));
                }
            }
        }
        catch (Exception ss)
        {

        }

        // Posted outside the try, so listeners hear of it even when starting failed.
        EventBus.getDefault().post(new ActionsStruct("statusUpdated"));
    }

    public void Stop(String type, String fname)
    {
        try {
            if (type.trim().equals("music")) {
                // Stops the music slot without checking fname.
                music.Stop();
            }

            if (type.trim().equals("sound")) {
                for (int i = 0; i < sounds.length; i++)
                {
                    AudioRelaxSinglePlayer s = sounds[i];
                    // Stops the first slot whose name matches, whatever its status.
                    if (s.fname.trim().equals(fname)) {
                        s.Stop();
                        break;
                    }
                }
            }
        }
        catch (Exception ss)
        {

        }

        EventBus.getDefault().post(new ActionsStruct("statusUpdated"));
    }

    public void StopAll()
    {
        try {
            music.Stop();
        }
        catch (Exception ss)
        {

        }

        try {
            for (int i=0; i < sounds.length; i++)
            {
                // Each slot has its own try, so one failure does not leave the others playing.
                try {
                     sounds[i].Stop();
                }
                catch (Exception es) { }
            }
        }
        catch (Exception ss)
        {

        }

        EventBus.getDefault().post(new ActionsStruct("statusUpdated"));
    }

    /**
     * Counts sound slots in "playing" status, giving 0 to 3, and does not count music.
     */
    public int CurrentPlayingSoundNumber()
    {
        int currentPlaying = 0;

        try {
            for (int i = 0; i < sounds.length;i++)
            {
                AudioRelaxSinglePlayer s = sounds[i];
                if (s.status.trim().equals("playing"))
                {
                    currentPlaying++;
                }
            }
        }
        catch (Exception e) {

        }

        return currentPlaying;
    }

    public Boolean atLeastOnePlaying()
    {
        try {
            if (music.status.trim().equals("playing")) return true;
            for (int i = 0; i < sounds.length; i++)
            {
                AudioRelaxSinglePlayer s = sounds[i];
                if (s.status.trim().equals("playing"))
                {
                    return true;
                }
            }
        }
        catch (Exception e)
        {

        }
         return false;
    }

    /**
     * Releases audio focus and stops the service once every slot has left "playing".
     */
    public void checkService()
    {
        try {
            if (!atLeastOnePlaying())
            {
                removeAudioFocus();
                service.StopServiceNow();
            }
        } catch (Exception e) {

        }
    }

    public void SetTimer(int hour, int minutes)
    {
        isTimerEnabled = true;
        lastHour = hour;
        lastMinutes = minutes;
        // For example, 1 hour and 30 minutes gives 30*60 + 3600 = 5400 seconds.
        timerDuration = (long)minutes * 60L + (long)hour * 3600L;
        timerStartAt = AudioRelaxApi.getCurrentDate();
        timerEndAt = AudioRelaxApi.addTime(timerStartAt, hour, minutes);
        // The ticks begin only if something is already playing. Otherwise ExecuteCommand("play")
        // starts them later.
        StartTimerIfNeeded();
    }

    public long GetCurrentDiffTime()
    {
        long unixEndAt = AudioRelaxApi.unix(timerEndAt);
        long unixCurrent = AudioRelaxApi.unix(AudioRelaxApi.getCurrentDate());

        long diff = unixEndAt - unixCurrent;

        // Clamped so that an end time already passed reads as 0 rather than a negative value.
        if (diff < 0) diff = 0;

        return diff;
    }

    /**
     * Cancels all pending ticks when the timer is disabled or nothing is playing. Otherwise queued
     * ticks continue.
     */
    public void StopTimerIfNeeded()
    {
        try {
            if (isTimerEnabled && !this.atLeastOnePlaying()) {
                mHandler.removeCallbacks(runnableCode);
                mHandler.removeCallbacksAndMessages(null);
            }

            if (!isTimerEnabled)
            {
                mHandler.removeCallbacks(runnableCode);
                mHandler.removeCallbacksAndMessages(null);
            }
        }
        catch (Exception nn)
        {

        }

        EventBus.getDefault().post(new ActionsStruct("statusUpdated"));
    }

    public void DisableTimer()
    {
        isTimerEnabled = false;
        StopTimerIfNeeded();
        EventBus.getDefault().post(new ActionsStruct("statusUpdated"));
    }

    /**
     * Cancels ticks without clearing isTimerEnabled, and restores full fade volume.
     */
    public void forceStopTimer()
    {
        try {
            mHandler.removeCallbacks(runnableCode);
            mHandler.removeCallbacksAndMessages(null);
        }
        catch (Exception nn)
        {

        }
        globalFadeVolume = 1f;

        EventBus.getDefault().post(new ActionsStruct("statusUpdated"));
    }

    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            // Each tick drops its own queued copies before possibly reposting, so only one tick is
            // scheduled from here.
            mHandler.removeCallbacks(runnableCode);

            long currentDiffTime = GetCurrentDiffTime();

            if (isTimerEnabled)
            {
                int wait = 1000;

                // Fade out during the last seconds of the timer
                if (currentDiffTime <= 3) {
                    try {
                        wait = (int)Math.floor((float)((float)1000 * (float)currentDiffTime) / (float)(7));
                        globalFadeVolume = globalFadeVolume - (1f/7f);
                        if (globalFadeVolume <= 0.0f) globalFadeVolume = 0.0f;

                        SetGlobalFadeVolume();
                    }
                    catch (Exception eee)
                    {

                    }
                }

                // At zero the timer turns itself off and stops the service without rescheduling.
                // The fade factor is left lowered.
                if (currentDiffTime <= 0)
                {
                    isTimerEnabled = false;

                    service.StopServiceNow();
                }
                else {
                    mHandler.postDelayed(runnableCode, wait);
                }
            }
        }
    };

    /**
     * Checks only the music slot's status, not which file it holds.
     */
    public Boolean IsMusicPlaying()
    {
        try {
            if  (music.status.trim().equals("playing")) {
                return true;
            }
        }
        catch (Exception ee)
        {

        }
        return false;
    }

    /**
     * The slot must both hold fname and be "playing". The chooser uses this to order its lists.
     */
    public Boolean IsPlaying(String type, String fname)
    {
        try {
            if (type.trim().equals("music")) {
                if (music.fname.trim().equals(fname) && music.status.trim().equals("playing")) {
                    return true;
                }
            }

            if (type.trim().equals("sound")) {
                for (int i = 0; i < sounds.length; i++)
                {
                     AudioRelaxSinglePlayer s = sounds[i];
                    if (s.fname.trim().equals(fname) && s.status.trim().equals("playing")) {
                        return true;
                    }
                }
            }
        }
        catch (Exception e)
        {

        }

        return false;
    }

    public void ExecuteCommand(Context context, String command, String fname, String type)
    {
        try {
            if (command.trim().equals("play")) {
                // When focus is refused, the play request is dropped entirely.
                if (requestAudioFocus()) {
                    Play(context, type, fname);
                    // Must follow Play, because StartTimerIfNeeded only posts ticks while
                    // something is playing.
                    StartTimerIfNeeded();
                    checkService();
                }
            }

            if (command.trim().equals("stop")) {
                Stop(type, fname);
                StopTimerIfNeeded();
                checkService();
            }

            if (command.trim().equals("stopAll")) {
                StopAll();
                StopTimerIfNeeded();
                checkService();
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Clears the queue and posts the runnable immediately, restarting the tick cycle. This happens
     * only while time remains, the timer is enabled and a slot is playing.
     */
    public void StartTimerIfNeeded()
    {
        try {
            long currentDiffTime = GetCurrentDiffTime();

             if (currentDiffTime > 0 && isTimerEnabled && this.atLeastOnePlaying()) {
                 mHandler.removeCallbacksAndMessages(null);
                 mHandler.removeCallbacks(runnableCode);
                 mHandler.post(runnableCode);
            }
        }
        catch (Exception ns)
        {

        }

        EventBus.getDefault().post(new ActionsStruct("statusUpdated"));
    }

    /**
     * The service has no base context yet while it builds this player, so the manager is looked
     * up on first use.
     */
    private AudioManager audioManager() {
        // Created lazily on first use, so the service is touched only when focus is requested or
        // released.
        if (mAudioManager == null) mAudioManager = (AudioManager) service.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager;
    }

    public boolean requestAudioFocus() {
            int result = audioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // Requests long-term focus for the music stream, and reports true only when the
            // request is granted.
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public boolean removeAudioFocus() {
        return  AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                audioManager().abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only permanent focus loss stops everything. Transient losses and focus gains are
        // ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            StopAll();
            StopTimerIfNeeded();
            checkService();
        }
    }
}
