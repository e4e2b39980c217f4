/*
 * Applies one of four calls to a captured MutableState when invoked, chosen by classId: 0 calls
 * openInfoDialog, 1 dismissInfoDialog, 2 clearLoadingState and any other value hideAnimationState.
 * Whichever branch runs receives the same state object.
 */
package com.taldario.meditation;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class PopupStateSupplier implements Function0 {
    public final int classId;
    public final MutableState state;

    public PopupStateSupplier(MutableState state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                return MeditationViewCommonKt$MeditationComposeTopBar$1$2.openInfoDialog(state);
            case 1:
                return PopupInfoKt.dismissInfoDialog(state);
            case 2:
                return PopupInfoKt.clearLoadingState(state);
            default:
                return PopupInfoKt.hideAnimationState(state);
        }
    }
}
