/*
 * Renders the rows of the audio chooser list and wires their controls to the relax player. Every
 * method looks up its item in audiorelax.currentPlaying by the holder's binding position at the
 * time of the call. It reads playback state and volume from audiorelax.audioRelaxService.player,
 * and starts or stops items through AudioRelaxApi.ToogleSound on the "music" or "sound" channel.
 * Each method wraps its work in a catch-all, so a failed lookup or player call leaves the row as
 * far as it got and raises nothing.
 */
package com.taldario.relax;

import android.view.View;
import android.widget.SeekBar;

import com.taldario.relax.api.AudioRelaxApi;

public class AdapterRenderer {

    public static void Render_MusicChooser(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.BgMusicChooserViewHolder holder) {
        // getBindingAdapterPosition returns NO_POSITION (-1) for an unbound holder; the get then
        // throws and the outer catch abandons the render.
        try {
            holder.label.setVisibility(View.GONE);
            // The label lookup has its own catch, so a failure there leaves the label hidden but
            // still lets the title and buttons render.
            try {
                if (audiorelax.newsMap.containsKey(audiorelax.currentPlaying.currentMusic.get(holder.getBindingAdapterPosition()).fname) == true) {
                    holder.label.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored){}

            CurrentPlayingHelperStruct audiod = audiorelax.currentPlaying.currentMusic.get(holder.getBindingAdapterPosition());

            holder.title.setText(audiod.title);
            // Both buttons are hidden first, and after IsPlaying one of them is shown: stop while
            // this track plays on the music channel, play otherwise.
            holder.playButton.setVisibility(View.GONE);
            holder.stopButton.setVisibility(View.GONE);

            if(audiorelax.audioRelaxService.player.IsPlaying("music", audiod.fname)) {
                holder.stopButton.setVisibility(View.VISIBLE);
            }
            else{
                holder.playButton.setVisibility(View.VISIBLE);
            }

            // A recycled holder gets a fresh listener on each bind, and the listener reads the
            // position when clicked, not when bound.
            holder.row.setOnClickListener(v -> onMusicRowClick(audiorelax, holder, v));
        }
        catch (Exception ignored)
        {

        }


    }

    public static void Render_SoundsChooser(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.SoundChooserViewHolder holder) {
        try {

            CurrentPlayingHelperStruct audiod = audiorelax.currentPlaying.currentSounds.get(holder.getBindingAdapterPosition());

            holder.title.setText(audiod.title);

            //SET PLAY OR PAUSE
            Render_SoundsChooser_SetRowAs(audiorelax, holder);

            //SET PLAY VALUE
            SetSeakValue(audiorelax, holder);

            // The volume indicator stays hidden except while the slider is being moved.
            holder.volumeIndicator.setVisibility(View.GONE);

            holder.volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Progress runs from 0 to 10 and is divided by 10, so a progress of 7 sets this
                // sound's volume to 0.7. The item is looked up at change time because the holder
                // may have been rebound since this listener was set.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        holder.volumeIndicator.setVisibility(View.VISIBLE);
                        float volume = (holder.volume.getProgress() / 10F);
                        CurrentPlayingHelperStruct _item = audiorelax.currentPlaying.currentSounds.get(holder.getBindingAdapterPosition());
                        audiorelax.audioRelaxService.player.SetVolume(audiorelax.audioRelaxService, "sound", _item.fname, volume);
                    }
                    catch(Exception ignored)
                    {

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    holder.volumeIndicator.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    try {
                        // Releasing the slider hides the indicator and applies the final value
                        // once more, with the same 0 to 10 scaling.
                        holder.volumeIndicator.setVisibility(View.GONE);
                        float volume = (holder.volume.getProgress() / 10F);
                        CurrentPlayingHelperStruct _item = audiorelax.currentPlaying.currentSounds.get(holder.getBindingAdapterPosition());
                        audiorelax.audioRelaxService.player.SetVolume(audiorelax.audioRelaxService, "sound", _item.fname, volume);
                    }
                    catch(Exception ignored)
                    {

                    }
                }
            });

            // Row clicks only ever start a sound, while title, stop and play clicks all toggle it.
            holder.row.setOnClickListener(v -> onSoundRowClick(audiorelax, holder, v));
            holder.title.setOnClickListener(v -> onSoundTitleClick(audiorelax, holder, v));
            holder.stopButton.setOnClickListener(v -> onSoundStopClick(audiorelax, holder, v));
            holder.playButton.setOnClickListener(v -> onSoundPlayClick(audiorelax, holder, v));

        }
        catch (Exception ignored)
        {

        }

    }

    /**
     * Reports whether this row's sound is playing on the sound channel, and as a side effect shows
     * the label when the sound's fname is a key of newsMap. Any exception, including one from an
     * unbound holder, yields false.
     */
    public static Boolean Render_SoundsChooser_IsSelected(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.SoundChooserViewHolder holder) {
        try {
                holder.label.setVisibility(View.GONE);

                try {
                    if (audiorelax.newsMap.containsKey(audiorelax.currentPlaying.currentSounds.get(holder.getBindingAdapterPosition()).fname) == true) {
                        holder.label.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored){}

            CurrentPlayingHelperStruct _audiod = audiorelax.currentPlaying.currentSounds.get(holder.getBindingAdapterPosition());
            return audiorelax.audioRelaxService.player.IsPlaying("sound", _audiod.fname);
        }
        catch(Exception ignored)
        {

        }

        return false;
    }

    /**
     * Shows the stop button with a fully opaque, enabled slider when the sound is playing, and the
     * play button with a faded (alpha 0.1), disabled slider when it is not. Both branches then
     * reload the slider from the player.
     */
    public static void Render_SoundsChooser_SetRowAs(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.SoundChooserViewHolder holder)
    {
        try {
            holder.playButton.setVisibility(View.GONE);
            holder.stopButton.setVisibility(View.GONE);

            if(Render_SoundsChooser_IsSelected(audiorelax, holder) == true) {
                holder.stopButton.setVisibility(View.VISIBLE);

                holder.volume.setAlpha(1f);
                holder.volume.setEnabled(true);

                //SEEK VALUE
                SetSeakValue(audiorelax, holder);

            }
            else
            {
                holder.playButton.setVisibility(View.VISIBLE);

                holder.volume.setAlpha(0.1f);
                holder.volume.setEnabled(false);

                //SEEK VALUE
                SetSeakValue(audiorelax, holder);
            }
        }
        catch(Exception ignored)
        {

        }
    }

    /**
     * Maps the player's volume onto the 0 to 10 slider by scaling and rounding: 0.35 becomes 3.5,
     * which Math.round turns into 4. setMax runs first so that the progress is clamped to the
     * right range.
     */
    public static void SetSeakValue(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.SoundChooserViewHolder holder) {
        try {
            holder.volume.setMax(10);
            CurrentPlayingHelperStruct _item = audiorelax.currentPlaying.currentSounds.get(holder.getBindingAdapterPosition());
            holder.volume.setProgress(Math.round(audiorelax.audioRelaxService.player.GetVolumeFor("sound", _item.fname) * 10F));
        }
        catch(Exception ignored)
        {

        }
    }

    // MANAGE CLICK

    private static void onMusicRowClick(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.BgMusicChooserViewHolder holder, View v) {
        // Toggles the bound music track on the music channel; an unbound holder throws inside the
        // try and nothing happens.
        try {
            CurrentPlayingHelperStruct audiod = audiorelax.currentPlaying.currentMusic.get(holder.getBindingAdapterPosition());
            AudioRelaxApi.ToogleSound(audiorelax, "music", audiod.fname);
        }
        catch (Exception ignored)
        {

        }
    }

    static void onSoundRowClick(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.SoundChooserViewHolder holder, View v) {
        // Acts only when the sound is not already playing, so tapping the row of a playing sound
        // leaves it playing.
        if (!Render_SoundsChooser_IsSelected(audiorelax,holder)) TooglePlay(audiorelax,holder);
    }

    static void onSoundTitleClick(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.SoundChooserViewHolder holder, View v) {
        TooglePlay(audiorelax,holder);
    }

    static void onSoundStopClick(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.SoundChooserViewHolder holder, View v) {
        TooglePlay(audiorelax,holder);
    }

    public static void TooglePlay(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.SoundChooserViewHolder holder) {
        // The item is fetched before anything else, so an unbound holder throws here and neither
        // the row nor the player changes.
        try {
            CurrentPlayingHelperStruct _audiod = audiorelax.currentPlaying.currentSounds.get(holder.getBindingAdapterPosition());
            Render_SoundsChooser_SetRowAs(audiorelax, holder);
            AudioRelaxApi.ToogleSound(audiorelax, "sound", _audiod.fname);
        }
        catch (Exception ignored)
        {

        }
    }

    static void onSoundPlayClick(RelaxingMusicMain audiorelax, AudioChooserDialogAdapter.SoundChooserViewHolder holder, View v) {
        TooglePlay(audiorelax,holder);
    }
}
