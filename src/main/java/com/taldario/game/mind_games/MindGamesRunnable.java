/*
 * Runnable whose selector decides what its two stored objects are. Selector 0 starts the GameView
 * thread on the given SurfaceHolder. Any other value treats the objects as a SubApp and a URL
 * string for MindGamesApi.processUrl.
 */
package com.taldario.game.mind_games;

import android.view.SurfaceHolder;

import com.taldario.natural_remedies.SubApp;

public final class MindGamesRunnable implements Runnable {
    public final int selector;
    public final Object target, data;

    public MindGamesRunnable(Object obj, Object obj2, int i) {
        this.selector = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                GameView.startThreadOnSurface((GameView) this.target, (SurfaceHolder) this.data);
                return;
            default:
                MindGamesApi.processUrl((SubApp) this.target, (String) this.data);
                return;
        }
    }
}
