/*
 * Binds one MutableState to a no-argument callback that changes it in a kind-specific way. The
 * changes show or dismiss dialogs and popups, toggle expand or open state, clear search text or
 * bump a retry counter.
 */
package com.taldario.inci;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class InciStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    @Override
    public final Object invoke() {
        // Kinds 0 through 12 each have a named case, so the same state object can back several
        // callbacks that differ only in kind.
        switch (this.kind) {
            case 0:
                return InciCameraResultsKt$InciCameraResults$2$1$1$2.setInfoDialogShown(this.state);
            case 1:
                return InciCameraResultsKt$InciCameraResults$2$1$1$5$1$1.toggleExpandState(this.state);
            case 2:
                return InciHomeListKt$InciHomeList$1$1$1$1.showInfoDialog(this.state);
            case 3:
                return InciHomeListKt$InciResultCard$1.showInfoDialog(this.state);
            case 4:
                return InciViewContainerKt$InciViewContainer$8.clearSearchText(this.state);
            case 5:
                return InciViewContainerKt$InciViewContainer$8.bumpTryAgain(this.state);
            case 6:
                return InciCameraCardKt.toggleOpenState(this.state);
            case 7:
                return InciCameraTakePictureViewKt.setTrue(this.state);
            case 8:
                return InciInfoKt.dismissPopup(this.state);
            case 9:
                return InciInfoKt.resetPopupState(this.state);
            case 10:
                return InciInfoKt.closePopupState(this.state);
            case 11:
                return InciTakePictureInfoKt.dismissOnBack(this.state);
            case 12:
                return InciTakePictureInfoKt.dismissOnClick(this.state);
            default:
                // Handles kind 13 and any out-of-range kind, so a wrong kind silently hides
                // instead of failing.
                return InciTakePictureInfoKt.hideOnDismiss(this.state);
        }
    }

    /**
     * The kind is the last parameter, after the state it acts on.
     */
    public InciStateAction(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }
}
