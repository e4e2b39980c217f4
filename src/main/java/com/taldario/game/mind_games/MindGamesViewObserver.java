/*
 * Feeds lifecycle Observer updates into MindGamesView. selector decides whether the new value is
 * game data, one of three strings or a DataStatus, and the matching static handler receives the
 * view together with the value.
 */
package com.taldario.game.mind_games;

import androidx.lifecycle.Observer;

import com.taldario.data_structs.DataStatus;

public final class MindGamesViewObserver implements Observer {

    // Selects which view callback onChanged() forwards to.
    public final int selector;
    public final MindGamesView view;

    public MindGamesViewObserver(MindGamesView mindGamesView, int i) {
        this.selector = i;
        this.view = mindGamesView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.selector) {
            case 0:
                // Only this case passes the value without a cast. The others throw
                // ClassCastException on a non-null value of the wrong type.
                MindGamesView.onGameDataChanged(this.view, obj);
                return;
            case 1:
                MindGamesView.onTitleChanged(this.view, (String) obj);
                return;
            case 2:
                MindGamesView.onSubtitleChanged(this.view, (String) obj);
                return;
            case 3:
                MindGamesView.onMessageChanged(this.view, (String) obj);
                return;
            default:
                MindGamesView.onDataStatusChanged(this.view, (DataStatus) obj);
                return;
        }
    }
}
