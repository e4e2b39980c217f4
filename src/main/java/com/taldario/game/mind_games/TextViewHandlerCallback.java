/*
 * Bridges a HandlerCB result into one of two static loaders that fill a TextView: one in
 * MindGamesView, the other in RelaxingMusicMain. Selector 0 picks the former and any other value
 * picks the latter.
 */
package com.taldario.game.mind_games;

import android.widget.TextView;

import com.taldario.relax.RelaxingMusicMain;
import com.taldario.structs.HandlerCB;

public final class TextViewHandlerCallback implements HandlerCB {

    // Selects which callback cb() forwards to.
    public final int selector;
    public final TextView textView;

    public TextViewHandlerCallback(TextView textView, int i) {
        this.selector = i;
        this.textView = textView;
    }

    @Override // com.taldario.structs.HandlerCB
    public final void cb(Boolean bool, String str) {
        switch (this.selector) {
            case 0:
                MindGamesView.onHtmlTextLoaded(this.textView, bool, str);
                return;
            default:
                RelaxingMusicMain.onHelpTextLoaded(this.textView, bool, str);
                return;
        }
    }
}
