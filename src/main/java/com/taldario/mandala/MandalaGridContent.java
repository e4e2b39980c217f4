/*
 * Holds a MutableState and two further objects and, when called with one scope argument, forwards
 * them to either a grid-building or a drawing handler. The constructor signature sets the
 * selector. The List and Function1 form gives 0, which expects a LazyGridScope; the Context form
 * gives 1, which expects a DrawScope.
 */
package com.taldario.mandala;

import android.content.Context;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MandalaGridContent implements Function1 {
    // Selects which lambda body invoke runs.
    public final int selector;
    public final MutableState state;
    public final Object first;
    public final Object second;

    public MandalaGridContent(MutableState state, MutableState otherState, Context context) {
        this.selector = 1;
        this.state = state;
        this.first = otherState;
        this.second = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        switch (this.selector) {
            case 0:
                // The argument order differs from the field order: list, function, then state,
                // then the scope.
                return LayerSetupKt$ImagePopup$2$2.b((List) this.first, (Function1) this.second, this.state, (LazyGridScope) scope);
            default:
                return CanvasViewKt.a(this.state, (MutableState) this.first, (Context) this.second, (DrawScope) scope);
        }
    }

    public MandalaGridContent(List list, Function1 function1, MutableState mutableState) {
        this.selector = 0;
        this.first = list;
        this.second = function1;
        this.state = mutableState;
    }
}
