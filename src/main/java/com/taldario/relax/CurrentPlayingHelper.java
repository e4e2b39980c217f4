/*
 * Builds the two item lists behind the chooser dialog and sets the dialog's tab state.
 * ShowChooserDialog fills currentMusic and currentSounds from the activity's data block, placing
 * items that the service's player reports as playing ahead of the rest. It then picks the starting
 * tab from which lists have playing entries, and calls Select to style the tab buttons and refresh
 * the adapter before making the dialog visible. Both methods read and write shared fields on the
 * RelaxingMusicMain passed to the constructor. Both drop any exception, so a failure part way
 * through silently skips the remaining steps.
 */
package com.taldario.relax;

import android.view.View;
import android.widget.TextView;

import com.taldario.natural_remedies.R;
import com.taldario.relax.structs.MusicStruct;

import java.util.ArrayList;

public class CurrentPlayingHelper {

    /**
     * Rebuilt on every ShowChooserDialog call: playing sounds first, then the remaining sounds in
     * data-block order.
     */
    public ArrayList<CurrentPlayingHelperStruct> currentSounds = new ArrayList<>();

    /**
     * Same layout as currentSounds, built from the music entries of the data block.
     */
    public ArrayList<CurrentPlayingHelperStruct> currentMusic = new ArrayList<>();

    public RelaxingMusicMain audiorelax;
    public CurrentPlayingHelper(RelaxingMusicMain audiorelax)
    {
        this.audiorelax = audiorelax;
    }

    public void Select()
    {
        try {
            // The slider works in tenths of the player's global volume, so 0.5 gives progress 5,
            // and the int cast truncates 0.55 to 5 as well.
            audiorelax.singleSourceVolume.setProgress((int)(audiorelax.audioRelaxService.player.globalVolume * 10f));

            // Only the trimmed values "sounds" and "bgMusic" restyle the tabs. Any other value
            // leaves the buttons as they were, but the list is still scrolled and refreshed.
            if (audiorelax.adapter.currentSelected.trim().equals("sounds"))
            {
                audiorelax.chooseDialog.findViewById(R.id.bgSounds).setBackgroundResource(R.drawable.audio_chooser_button_nonselected);
                audiorelax.chooseDialog.findViewById(R.id.sounds).setBackgroundResource(R.drawable.audio_chooser_button_selected);
                audiorelax.chooseDialog.findViewById(R.id.tracksNumber).setVisibility(View.VISIBLE);
                ((TextView)audiorelax.chooseDialog.findViewById(R.id.seekbar_text)).setText(R.string.volume_set_music);
                audiorelax.chooseDialog.findViewById(R.id.systemVolume).setVisibility(View.VISIBLE);
            }

            if (audiorelax.adapter.currentSelected.trim().equals("bgMusic"))
            {
                audiorelax.chooseDialog.findViewById(R.id.bgSounds).setBackgroundResource(R.drawable.audio_chooser_button_selected);
                audiorelax.chooseDialog.findViewById(R.id.sounds).setBackgroundResource(R.drawable.audio_chooser_button_nonselected);
                audiorelax.chooseDialog.findViewById(R.id.tracksNumber).setVisibility(View.GONE);
                ((TextView)audiorelax.chooseDialog.findViewById(R.id.seekbar_text)).setText(R.string.volume_set_music);
                audiorelax.chooseDialog.findViewById(R.id.systemVolume).setVisibility(View.VISIBLE);
            }

            // Returns to the first row, where playing entries sit after ShowChooserDialog builds
            // the lists.
            audiorelax.llm.scrollToPosition(0);

            audiorelax.adapter.notifyDataSetChanged();
        }
        catch (Exception e) {

        }
    }

    public void ShowChooserDialog()
    {
        try {
            audiorelax.updateTracksNumber();

            // Cleared on each opening, so that repeated openings do not pile up duplicate rows.
            currentMusic.clear();
            currentSounds.clear();

            // Tracks that are currently playing are listed first
            for (int i=0; i<audiorelax.dataBlock.music.size(); i++)
            {
                MusicStruct m = audiorelax.dataBlock.music.get(i);

                if (audiorelax.audioRelaxService.player.IsPlaying("music", m.fname)) {
                    CurrentPlayingHelperStruct l = new CurrentPlayingHelperStruct(m);
                    currentMusic.add(l);
                }
            }

            for (int i=0; i<audiorelax.dataBlock.sounds.size(); i++)
            {
                MusicStruct m = audiorelax.dataBlock.sounds.get(i);

                if (audiorelax.audioRelaxService.player.IsPlaying("sound", m.fname)) {
                    CurrentPlayingHelperStruct l = new CurrentPlayingHelperStruct(m);
                    currentSounds.add(l);
                }
            }


            // The dialog opens on bgMusic only when music is playing and no sound is. Every other
            // case, including nothing playing at all, opens on sounds.
            if (currentMusic.size() > 0 && currentSounds.size() > 0) {
                audiorelax.adapter.currentSelected = "sounds";
            }
            if (currentMusic.size() == 0 && currentSounds.size() > 0) {
                audiorelax.adapter.currentSelected ="sounds";
            }
            if (currentMusic.size() > 0 && currentSounds.size() == 0) {
                audiorelax.adapter.currentSelected ="bgMusic";
            }

            if (currentMusic.size() == 0 && currentSounds.size() == 0) {
                audiorelax.adapter.currentSelected ="sounds";
            }


            // These passes append the non-playing items. Provided play state does not change
            // between passes, each item appears exactly once, with playing ones first.
            for(int i=0; i<audiorelax.dataBlock.music.size(); i++)
            {
                MusicStruct m = audiorelax.dataBlock.music.get(i);

                if (!audiorelax.audioRelaxService.player.IsPlaying("music", m.fname)) {
                    CurrentPlayingHelperStruct l = new CurrentPlayingHelperStruct(m);
                    currentMusic.add(l);
                }
            }

            for(int i=0; i<audiorelax.dataBlock.sounds.size(); i++)
            {
                MusicStruct m = audiorelax.dataBlock.sounds.get(i);

                if (!audiorelax.audioRelaxService.player.IsPlaying("sound", m.fname)) {
                    CurrentPlayingHelperStruct l = new CurrentPlayingHelperStruct(m);
                    currentSounds.add(l);
                }
            }

            Select();

            // Shown only after Select, so the dialog appears with its tab already styled.
            audiorelax.chooseDialog.setVisibility(View.VISIBLE);
        }
        catch (Exception ex)
        {

        }
    }
}
