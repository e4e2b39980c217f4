/*
 * Wraps a no-argument callback around two captured values, dispatching on kind. Kinds 0 and 1 open
 * a detail view from a card's data and a Context, kind 2 sets the status group state from a
 * string, and any other kind updates one state from another.
 */
package com.taldario.inci;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class InciContextAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke() {
        // Both slots are cast per case, so a kind paired with the wrong values throws
        // ClassCastException only when the callback fires.
        switch (this.kind) {
            case 0:
                return InciCameraCardKt$InciCameraCard$4.openDetailView((InciCameraCardInput) this.first, (Context) this.second);
            case 1:
                return InciHomeListKt$InciResultCard$1.openDetailView((InciStruct) this.first, (Context) this.second);
            case 2:
                return InciCameraResultsButtonSwitchKt.setInciStatusGroup((MutableState) this.first, (String) this.second);
            default:
                return InciTakePictureInfoKt.updateStates((MutableState) this.first, (MutableState) this.second);
        }
    }

    /**
     * Takes the kind last, after the two captured values, which invoke uses as first and second.
     */
    public InciContextAction(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
