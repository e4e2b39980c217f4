/*
 * Defers a read of a held Compose MutableState until invoke runs. Index 0 passes the state to a
 * NumberFinderView lambda and any other index passes it to the NumberFinderHelp layout lambda,
 * returning that lambda's result.
 */
package app.game.numbers;

import androidx.compose.runtime.MutableState;

import com.taldario.game.number_finder.NumberFinderHelpKt;
import com.taldario.game.number_finder.NumberFinderViewKt;

import kotlin.jvm.functions.Function0;

public final class NumberFinderSupplier implements Function0 {

    public final int caseIndex;

    public final MutableState state;

    public NumberFinderSupplier(MutableState mutableState, int i) {
        this.caseIndex = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The state is handed over as is, so both lambdas see the same instance the caller holds.
        switch (this.caseIndex) {
            case 0:
                return NumberFinderViewKt.NumberFinderView$lambda$20$lambda$19(this.state);
            default:
                return NumberFinderHelpKt.NumberFinderHelpLay$lambda$5$lambda$4(this.state);
        }
    }
}
