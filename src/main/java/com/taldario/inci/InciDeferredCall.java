/*
 * Defers a single call on one captured object until invoke. Kind 0 shows a camera card's info
 * dialog, and any other kind requests search focus through a FocusRequester.
 */
package com.taldario.inci;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;

public final class InciDeferredCall implements Function0 {
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InciCameraCardKt$InciCameraCard$4.showInfoDialog((InciCameraCardInput) this.target);
            default:
                return InciSearchBigButtonKt.requestSearchFocus((FocusRequester) this.target);
        }
    }

    /**
     * The target must match the kind: a card input for kind 0 and a FocusRequester otherwise.
     */
    public InciDeferredCall(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
