/*
 * Turns one captured MutableState into a no-argument callback for one of ten actions. invoke
 * passes the state alone to the function chosen by mode and returns its result, so the same object
 * can serve as a zoom dismiss, a toggle, a counter step or a popup step.
 */
package com.taldario.sections.garden;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Shared no-argument callback over a MutableState; mode selects which body runs.
public final class StateThunk implements Function0 {
    /**
     * The same state object is handed to whichever function the mode selects; this class only
     * forwards it.
     */
    public final MutableState state;
    public final int mode;

    public StateThunk(MutableState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Modes 0 through 8 are matched explicitly. Mode 9, and any other value including
        // negatives, goes to hideAfterAnimation.
        switch (mode) {
            case 0: {
                return DetailImageZoomKt$DetailImageZoom$3.dismissZoomOnClick(state);
            }
            case 1: {
                return DetailKt$DynamicShareItemComposeMainButton$3.toggleShow(state);
            }
            case 2: {
                return MainViewKt$GardenContainerTopAppBar$1$2.showPopupInfo(state);
            }
            case 3: {
                return DetailImageZoomKt.onZoomDismissed(state);
            }
            case 4: {
                // Modes 4 and 6 both pass the same captured state, one to incrementState and one
                // to decrementState.
                return DetailKt.incrementState(state);
            }
            case 5: {
                return DetailKt.setStateTrue(state);
            }
            case 6: {
                return DetailKt.decrementState(state);
            }
            case 7: {
                return PopupInfoKt.dismiss(state);
            }
            case 8: {
                return PopupInfoKt.clearLoading(state);
            }
            default: {
                return PopupInfoKt.hideAfterAnimation(state);
            }
        }
    }
}
