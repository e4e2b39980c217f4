/*
 * Wraps one of two static handlers as a Kotlin Function0 that receives the stored MutableState.
 * Kind 0 calls openInfoDialog and every other kind calls openPauseDialog, both on the same nested
 * class. The same state object can therefore back either callback, depending on kind.
 */
package com.taldario.game.difference_images;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Selects one of two MutableState callbacks by kind
public final class DifferenceStateSupplier implements Function0 {
    public final int kind;
    public final MutableState state;

    public DifferenceStateSupplier(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.state;
                return DifferenceImagesContainerKt$DifferenceImagesContainer$11$2.openInfoDialog(mutableState);
            default:
                MutableState mutableState2 = this.state;
                return DifferenceImagesContainerKt$DifferenceImagesContainer$11$2.openPauseDialog(mutableState2);
        }
    }
}
