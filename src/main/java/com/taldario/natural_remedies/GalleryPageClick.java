/*
 * Turns a gallery click into a no-argument function by capturing two MutableStates and a
 * Function1. Both branches pass card, clicked and timer in that order to a gallery click handler.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GalleryPageClick implements Function0 {
    // Selects the handler that invoke() calls.
    public final int kind;
    public final MutableState card;
    public final Function1 clicked;
    public final MutableState timer;

    /**
     * The three captured values come first and the kind last.
     */
    public GalleryPageClick(MutableState mutableState, Function1 function1, MutableState mutableState2, int i) {
        this.kind = i;
        this.card = mutableState;
        this.clicked = function1;
        this.timer = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.timer;
                return FragmentHomev2ComposeGalleryInfoKt.onGalleryClick(this.card, this.clicked, mutableState);
            // Any kind other than 0 calls the item-level click handler instead of the gallery one.
            default:
                MutableState mutableState2 = this.timer;
                return FragmentHomev2ComposeGalleryInfoKt.onGalleryItemClick(this.card, this.clicked, mutableState2);
        }
    }
}
