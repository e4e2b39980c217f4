/*
 * Pairs one captured object with a one-argument callback. The mode fixes both the type of the
 * captured object and the type of argument that invoke expects, and a mismatch throws
 * ClassCastException when invoke runs.
 */
package com.taldario.sections.garden;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared one-argument callback; the argument type depends on mode.
public final class StateValueLambda implements Function1 {
    /**
     * A MutableState in modes 0 to 2, and a MainView in every other mode.
     */
    public final Object state;
    public final int mode;

    public StateValueLambda(Object state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        // The expected argument is a String in mode 0, a GraphicsLayerScope in mode 1, a Float in
        // mode 2, and a Function0 otherwise.
        switch (mode) {
            case 0: {
                return DetailKt$Detail$3$1$1$2$2$1$1.updateTitle((MutableState) state, (String) o);
            }
            case 1: {
                return MainViewKt.applyToolbarAlpha((MutableState) state, (GraphicsLayerScope) o);
            }
            case 2: {
                // A null argument throws NullPointerException when floatValue is called on it.
                float p = ((Float) o).floatValue();
                return PopupInfoKt.onCloseAnimationProgress((MutableState) state, p);
            }
            default: {
                return MainView$onCreate$1$1$1.showInterstitialThen((MainView) state, (Function0) o);
            }
        }
    }
}
