/*
 * One class covers three one-argument callbacks. Modes 0 and 1 act as dispose callbacks that
 * receive a DisposableEffectScope and forward the captured ScrollState, index and MutableState to
 * DetailKt. Mode 2, built only through the second constructor, receives a Float and forwards it
 * with a number finder level to NumberFinderViewKt. Both constructors fill the same fields, and
 * the mode decides how the shared Object field is cast.
 */
package com.taldario.sections.garden;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import com.taldario.game.number_finder.NumberFinderStruct;
import com.taldario.game.number_finder.NumberFinderViewKt;

import kotlin.jvm.functions.Function1;

// Shared one-argument callback; modes 0 and 1 hold a ScrollState, mode 2 a number finder level.
public final class ScrollEffectLambda implements Function1 {
    public final int index;
    public final int mode;
    /**
     * Despite its name, it holds a NumberFinderStructLevel in mode 2, which is why it is typed
     * Object.
     */
    public final Object scrollState;
    public final MutableState state;

    /**
     * The default branch casts scrollState to a level, so this constructor suits modes 0 and 1
     * only.
     */
    public ScrollEffectLambda(ScrollState scrollState, int index, MutableState state, int mode) {
        this.mode = mode;
        this.scrollState = scrollState;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o) {
        switch (mode) {
            case 0: {
                return DetailKt.onDisposeItemsScroll((ScrollState) scrollState, index, state, (DisposableEffectScope) o);
            }
            case 1: {
                return DetailKt.onDisposeMainButtonScroll((ScrollState) scrollState, index, state, (DisposableEffectScope) o);
            }
            default: {
                // Unboxing the argument throws on null or on any value that is not a Float.
                float newVal = ((Float) o);
                // The state is passed before the index, unlike the ScrollState branches above.
                return NumberFinderViewKt.onLevelValueChanged((NumberFinderStruct.NumberFinderStructLevel) scrollState, state, index, newVal);
            }
        }
    }

    public ScrollEffectLambda(NumberFinderStruct.NumberFinderStructLevel level, MutableState state, int index) {
        // The mode is fixed here, so objects built this way always take the default branch.
        this.mode = 2;
        this.scrollState = level;
        this.state = state;
        this.index = index;
    }

}
