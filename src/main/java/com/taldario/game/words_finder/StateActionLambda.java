/*
 * A no-argument callback that holds one MutableState and, by lambdaId, passes it to one of seven
 * dialog or flag handlers in the pause popup, top app bar and info popup code, returning the
 * handler's result.
 */
package com.taldario.game.words_finder;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateActionLambda implements Function0 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    public final MutableState state;

    /**
     * Ids 0 to 5 each select their own handler; 6 and any other value go to
     * PopupPauseKt.hidePauseDialog.
     */
    public StateActionLambda(MutableState mutableState, int id) {
        this.lambdaId = id;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return PopupPauseKt$PopupPause$2.hidePauseDialogOnly(this.state);
            case 1:
                return WordsFinderViewKt$WordsFinderViewTopAppBar$2.setPauseDialogShown(this.state);
            case 2:
                return WordsFinderViewKt$WordsFinderViewTopAppBar$2.setInfoDialogShown(this.state);
            case 3:
                return PopupInfoKt.resetInfoFlag(this.state);
            case 4:
                return PopupInfoKt.resetLoadingFlag(this.state);
            case 5:
                return PopupInfoKt.resetShowFlag(this.state);
            default:
                return PopupPauseKt.hidePauseDialog(this.state);
        }
    }
}
