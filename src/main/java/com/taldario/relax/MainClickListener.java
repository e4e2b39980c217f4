/*
 * Forwards clicks on the main screen's controls to static handlers on RelaxingMusicMain, choosing
 * among ten by the action index fixed at construction. Each handler receives the activity and the
 * clicked view, so one listener class serves every control.
 */
package com.taldario.relax;

import android.view.View;

/**
 * Click listener for {@link RelaxingMusicMain}, dispatching by
 * {@link #actionIndex} to the corresponding static handler.
 */
public final class MainClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final RelaxingMusicMain audioMain;
    public MainClickListener(RelaxingMusicMain audioMain, int actionIndex) {
        this.actionIndex = actionIndex;
        this.audioMain = audioMain;
    }

    @Override
    public final void onClick(View v) {
        switch (actionIndex) {
        case 0: RelaxingMusicMain.retryLoadData(audioMain, v); break;
        case 1: RelaxingMusicMain.togglePlayback(audioMain, v); break;
        case 2: RelaxingMusicMain.togglePlaybackFromController(audioMain, v); break;
        case 3: RelaxingMusicMain.showChooseDialog(audioMain, v); break;
        case 4: RelaxingMusicMain.toggleGallery(audioMain, v); break;
        case 5: RelaxingMusicMain.openTimerDialog(audioMain, v); break;
        case 6: RelaxingMusicMain.selectSoundsTab(audioMain, v); break;
        case 7: RelaxingMusicMain.selectBgMusicTab(audioMain, v); break;
        case 8: RelaxingMusicMain.reopenHelpView(audioMain, v); break;
        // Index 9 and any value outside 0 to 8 all reach toggleHelpView.
        default: RelaxingMusicMain.toggleHelpView(audioMain, v);
        }
    }
}
