/*
 * Defers an invoke-and-hide-dialog step for a pause menu. Invoke passes the held state and
 * callback to the difference-images helper for index 0, or to the find-the-sums helper for any
 * other index, and returns that helper's result.
 */
package app.ui.state;

import androidx.compose.runtime.MutableState;

import com.taldario.game.difference_images.DifferenceImagesPauseKt;
import com.taldario.game.find_the_sums.FindTheSumsPauseKt;

import kotlin.jvm.functions.Function0;

public final class PauseStateFunction implements Function0 {

    public final int caseIndex;

    public final Function0 callback;

    public final MutableState state;

    public PauseStateFunction(Function0 function0, MutableState mutableState, int i) {
        this.caseIndex = i;
        this.callback = function0;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return DifferenceImagesPauseKt.clickContainer$lambda$26$lambda$17$lambda$16$lambda$15$invokeAndHideDialog(this.state, this.callback);
            default:
                return FindTheSumsPauseKt.findTheSumsGame$lambda$10$lambda$4$lambda$3$lambda$2$invokeAndHideDialog(this.state, this.callback);
        }
    }
}
