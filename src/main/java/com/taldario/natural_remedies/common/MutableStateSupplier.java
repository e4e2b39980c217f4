/*
 * Zero-argument function bound to one MutableState that hands it to one of four handlers by kind:
 * three ComposeGenericHtmlPopupKt flag-clearing calls for 0, 1 and 2, and
 * ComposeScrollableWithHeaderKt.showInfoDialog for any other value.
 */
package com.taldario.natural_remedies.common;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class MutableStateSupplier implements Function0 {
    /**
     * Values above 2 and negatives both reach showInfoDialog, so a new case needs its own number
     * ahead of the default.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ MutableState state;

    public /* synthetic */ MutableStateSupplier(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComposeGenericHtmlPopupKt.clearFlag(this.state);
            case 1:
                return ComposeGenericHtmlPopupKt.clearFlagOnClose(this.state);
            case 2:
                return ComposeGenericHtmlPopupKt.clearFlagOnScaleEnd(this.state);
            default:
                return ComposeScrollableWithHeaderKt.showInfoDialog(this.state);
        }
    }
}
