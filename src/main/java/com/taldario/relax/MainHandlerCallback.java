/*
 * Forwards an asynchronous HandlerCB result, a status flag and a result string, to
 * RelaxingMusicMain. Index 0 goes to onDataLoaded and any other index goes to onNewsLoaded.
 */
package com.taldario.relax;

import com.taldario.structs.HandlerCB;

/**
 * {@code HandlerCB} for {@link RelaxingMusicMain}, dispatching by
 * {@link #actionIndex} to the static handlers.
 */
public final class MainHandlerCallback implements HandlerCB {
    public final int actionIndex;
    public final RelaxingMusicMain audioMain;
    public MainHandlerCallback(RelaxingMusicMain audioMain, int actionIndex) {
        this.actionIndex = actionIndex;
        this.audioMain = audioMain;
    }

    @Override
    public final void cb(Boolean status, String result) {
        switch (actionIndex) {
        case 0: RelaxingMusicMain.onDataLoaded(audioMain, status, result); break;
        default: RelaxingMusicMain.onNewsLoaded(audioMain, status, result);
        }
    }
}
