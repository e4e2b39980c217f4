/*
 * Runnable that carries one MindGamesApi call together with its arguments, where the constructor
 * used fixes which call runs. The overload that takes the URL before the struct sets selector 0
 * and runs performRequest. The one that takes the struct first sets selector 1 and runs
 * completeRequest, so swapping the argument order changes the step executed.
 */
package com.taldario.game.mind_games;

import com.taldario.natural_remedies.SubApp;

public final class MindGamesApiRunnable implements Runnable {

    public final int selector;
    public final SubApp app;
    public final MindGamesApiResponse listener;
    public final String url;
    public final MindGamesApiResponseStruct struct;

    public MindGamesApiRunnable(SubApp subApp, String str, MindGamesApiResponseStruct mindGamesApiResponseStruct, MindGamesApiResponse mindGamesApiResponse) {
        this.selector = 0;
        this.app = subApp;
        this.url = str;
        this.struct = mindGamesApiResponseStruct;
        this.listener = mindGamesApiResponse;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                MindGamesApi.performRequest(this.app, this.struct, this.url, this.listener);
                return;
            default:
                MindGamesApi.completeRequest(this.app, this.struct, this.url, this.listener);
                return;
        }
    }

    public MindGamesApiRunnable(SubApp subApp, MindGamesApiResponseStruct mindGamesApiResponseStruct, String str, MindGamesApiResponse mindGamesApiResponse) {
        this.selector = 1;
        this.app = subApp;
        this.struct = mindGamesApiResponseStruct;
        this.url = str;
        this.listener = mindGamesApiResponse;
    }
}
