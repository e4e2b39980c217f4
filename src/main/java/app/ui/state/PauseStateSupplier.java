/*
 * Defers a pause-menu action over two Compose states, handing both to the difference-images click
 * lambda for index 0 or to the find-the-sums lambda for any other index, and returning that
 * lambda's result.
 */
package app.ui.state;

import androidx.compose.runtime.MutableState;

import com.taldario.game.difference_images.DifferenceImagesPauseKt;
import com.taldario.game.find_the_sums.FindTheSumsPauseKt;

import kotlin.jvm.functions.Function0;

public final class PauseStateSupplier implements Function0 {

    public final int caseIndex;

    public final MutableState firstState;

    public final MutableState secondState;

    /**
     * The index sits between the two states in the parameter list, so callers must keep the
     * states' order, because firstState is always passed before secondState.
     */
    public PauseStateSupplier(MutableState mutableState, int i, MutableState mutableState2) {
        this.caseIndex = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return DifferenceImagesPauseKt.clickContainer$lambda$26$lambda$17$lambda$16$lambda$15(this.firstState, this.secondState);
            default:
                return FindTheSumsPauseKt.findTheSumsGame$lambda$10$lambda$4$lambda$3$lambda$2(this.firstState, this.secondState);
        }
    }
}
