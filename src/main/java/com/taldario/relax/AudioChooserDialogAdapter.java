/*
 * Backs the audio chooser list with one of two lists from RelaxingMusicMain.currentPlaying, chosen
 * by the currentSelected string: "sounds" shows currentSounds with sound rows, and "bgMusic" shows
 * currentMusic with music rows. The reported view type picks the layout and holder class. Binding
 * is handed to AdapterRenderer, which reads each holder's position itself. Any other
 * currentSelected value gives an empty list.
 */
package com.taldario.relax;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.taldario.natural_remedies.R;

public class AudioChooserDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RelaxingMusicMain audiorelax;

    /**
     * The value is compared after trimming, so " sounds " also selects the sound list; changing it
     * alters both the item count and the view type of every row.
     */
    public String currentSelected = "sounds";

    public AudioChooserDialogAdapter(RelaxingMusicMain audiorelax) {
        this.audiorelax = audiorelax;
    }

    /**
     * A null currentPlaying, list or currentSelected throws inside the try, and the count falls
     * back to 0.
     */
    @Override
    public int getItemCount() {
        try {
            if(currentSelected.trim().equals("sounds"))
            {
                return this.audiorelax.currentPlaying.currentSounds.size();
            }
            else if(currentSelected.trim().equals("bgMusic"))
            {
                return this.audiorelax.currentPlaying.currentMusic.size();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * The type depends only on currentSelected and never on position, so every row in the list
     * shares one layout: 0 for sounds, 1 for bgMusic, and 0 for anything else.
     */
    @Override
    public int getItemViewType(int position)
    {
        try {
            if(currentSelected.trim().equals("sounds"))
            {
                return 0;
            }
            else if(currentSelected.trim().equals("bgMusic"))
            {
                return 1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * position is not used; the holder's class decides which renderer runs, and the renderer looks
     * up the item by getBindingAdapterPosition.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int position) {
        try {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element

            if(_holder instanceof SoundChooserViewHolder) {
                SoundChooserViewHolder holder = (SoundChooserViewHolder) _holder;
                AdapterRenderer.Render_SoundsChooser(this.audiorelax, holder);
            }

            if(_holder instanceof BgMusicChooserViewHolder) {
                BgMusicChooserViewHolder holder = (BgMusicChooserViewHolder) _holder;
                AdapterRenderer.Render_MusicChooser(this.audiorelax, holder);
            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown view types fall back to the sound row, matching the 0 that getItemViewType
        // returns for unrecognised selections.
        switch (viewType)
        {
            case 0:
                return new SoundChooserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_chooser_row, parent, false));
            case 1:
                return new BgMusicChooserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_chooser_row, parent, false));

            default:
                return new SoundChooserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_chooser_row, parent, false));
        }
    }

    /**
     * Holds the views of a sound row; AdapterRenderer reads these package-private fields directly,
     * and findViewById returns null for any id missing from the layout.
     */
    public static class SoundChooserViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View row;

        SeekBar volume;
        AppCompatImageView playButton;
        AppCompatImageView stopButton;
        View volumeIndicator;

        TextView label;

        public SoundChooserViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            volume = itemView.findViewById(R.id.volume);
            row = itemView.findViewById(R.id.row);

            playButton = itemView.findViewById(R.id.playButton);
            stopButton = itemView.findViewById(R.id.stopButton);
            volumeIndicator = itemView.findViewById(R.id.volumeIndicator);

            label = itemView.findViewById(R.id.label);

            // SRC_IN replaces the drawable colours with white while keeping their alpha, so the
            // slider track and thumb render white.
            volume.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            volume.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Holds the views of a music row, which has no volume slider; AdapterRenderer uses title, row,
     * both buttons and label.
     */
    public static class BgMusicChooserViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View row;

        AppCompatImageView playButton;
        AppCompatImageView stopButton;

        TextView label;

        public BgMusicChooserViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            row = itemView.findViewById(R.id.row);

            playButton = itemView.findViewById(R.id.playButton);
            stopButton = itemView.findViewById(R.id.stopButton);
            label = itemView.findViewById(R.id.label);
        }
    }
}
