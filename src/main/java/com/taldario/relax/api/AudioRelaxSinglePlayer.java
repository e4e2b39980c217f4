/*
 * Plays one track per slot. Play first releases any earlier player and marks the slot. It then
 * either starts at once from the cached file or downloads it on OkHttp's thread into a ".part"
 * file, renamed into place only after a full copy. Results are posted back to the main looper,
 * where the slot's current fname and status decide whether the download is still wanted. The level
 * applied is the slot's own volume times the owner's global and fade volumes, and a failure to
 * start frees the slot and asks the owner to check the service.
 */
package com.taldario.relax.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.taldario.natural_remedies._App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One slot of AudioRelaxPlayer: a looping MediaPlayer on the slot's file, kept in the cache as
 * "audioRelax_<fname>" (downloaded first, with the "relaxQueue" tag that stopping the service
 * cancels). status is "pending" while the slot is free and "playing" from Play until Stop.
 */
public class AudioRelaxSinglePlayer {

    static final String AUDIO_URL = "https://relax-list.example/api/v1/audio/";

    public String fname = "";
    public String status = "pending";
    /**
     * The slot's own level; kept while no MediaPlayer exists, so start can apply it once a track
     * is loaded.
     */
    public float volume = 1f;

    private final AudioRelaxPlayer player;
    private MediaPlayer mediaPlayer;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AudioRelaxSinglePlayer(AudioRelaxPlayer player) {
        this.player = player;
    }

    public void SetVolume(float volume, Float globalVolume, Float globalFadeVolume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            // Example: slot 0.5, global 0.8 and fade 1.0 give 0.4 on both channels.
            float level = volume * globalVolume * globalFadeVolume;
            mediaPlayer.setVolume(level, level);
        }
    }

    public void Play(Context context, String fname, Float globalVolume, Float globalFadeVolume) {
        Release();
        this.fname = fname;
        this.status = "playing";
        File file = new File(context.getCacheDir(), "audioRelax_" + fname);
        // A file cached by an earlier download skips the network, and starting uses the volumes
        // passed in.
        if (file.exists()) {
            start(file, fname, globalVolume, globalFadeVolume);
            return;
        }
        Request request = new Request.Builder().url(AUDIO_URL + fname).tag("relaxQueue").build();
        _App.getInstance().http(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // The failure only counts if the slot still waits for the same track; otherwise a
                // newer Play or a Stop already owns the slot.
                main.post(() -> { if (fname.equals(AudioRelaxSinglePlayer.this.fname)) failed(); });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                boolean saved = false;
                // Writing to a side file means an interrupted download never leaves a partial file
                // under the cache name that the exists check above accepts.
                File part = new File(file.getPath() + ".part");
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        }
                        saved = part.renameTo(file);
                    }
                } catch (IOException ignored) {
                }
                boolean ok = saved;
                main.post(() -> {
                    // The slot may have been stopped or given another track while downloading.
                    if (!fname.equals(AudioRelaxSinglePlayer.this.fname) || !status.equals("playing") || mediaPlayer != null) return;
                    // The volumes are read from the owner now, not the ones given to Play, since
                    // they may have changed during the download.
                    if (ok) start(file, fname, player.globalVolume, player.globalFadeVolume);
                    else failed();
                });
            }
        });
    }

    private void start(File file, String fname, Float globalVolume, Float globalFadeVolume) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setLooping(true);
            // Playback begins only once asynchronous preparation finishes; the volume is set
            // before prepareAsync so it applies from the first sample.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            SetVolume(volume, globalVolume, globalFadeVolume);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            failed();
        }
    }

    /** The track cannot play: the slot is freed, and the service stops if nothing else plays. */
    private void failed() {
        Stop();
        player.checkService();
    }

    /**
     * stop can throw when the player is not yet prepared or started; that is ignored so release
     * still runs and the field is cleared.
     */
    private void Release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stop and Destroy both release the player and reset the slot to pending with no file name,
     * which makes a late download result for this slot a no-op.
     */
    public void Stop() {
        Release();
        status = "pending";
        fname = "";
    }

    public void Destroy() {
        Release();
        status = "pending";
        fname = "";
    }
}
