/*
 * Routes a click on one row of the sound chooser to one of four static handlers in
 * AdapterRenderer. The handler is chosen by the action index fixed at construction, and it
 * receives the owning activity, the row's view holder and the clicked view.
 */
package com.taldario.relax;

import android.view.View;

/**
 * Click listener for the chooser rows, dispatching by {@link #actionIndex}
 * to the matching handler in {@link AdapterRenderer}.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final RelaxingMusicMain audioMain;
    public final AudioChooserDialogAdapter.SoundChooserViewHolder viewHolder;
    public AdapterClickListener(RelaxingMusicMain audioMain, AudioChooserDialogAdapter.SoundChooserViewHolder viewHolder, int actionIndex) {
        this.actionIndex = actionIndex;
        this.audioMain = audioMain;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (actionIndex) {
        case 0: AdapterRenderer.onSoundRowClick(audioMain, viewHolder, v); break;
        case 1: AdapterRenderer.onSoundStopClick(audioMain, viewHolder, v); break;
        case 2: AdapterRenderer.onSoundTitleClick(audioMain, viewHolder, v); break;
        // Any index other than 0, 1 or 2 reaches the play handler, so an out-of-range index such
        // as 7 still acts as play.
        default: AdapterRenderer.onSoundPlayClick(audioMain, viewHolder, v);
        }
    }
}
