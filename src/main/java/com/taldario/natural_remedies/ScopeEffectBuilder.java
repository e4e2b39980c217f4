/*
 * Bundles a MutableState with two further values and, when called with one argument, hands all
 * four to a method chosen by kind: a disposable effect, two lazy list content builders, a touch
 * handler or a graphics layer transform. The argument's type depends on kind, ranging from a
 * DisposableEffectScope to a MotionEvent, and first and second are cast to per-kind types as well.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.view.MotionEvent;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

// `kind` selects which method the captured values and the argument are forwarded to.
public final class ScopeEffectBuilder implements Function1 {
    public final int kind;
    public final MutableState state;
    public final Object first;
    public final Object second;

    public ScopeEffectBuilder(MutableState state, Object first, Object second, int kind) {
        this.kind = kind;
        this.state = state;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes the same values as the first constructor in a different parameter order; kind alone,
     * not the constructor used, decides how the fields are read.
     */
    public ScopeEffectBuilder(Object first, Object second, MutableState state, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        // A mismatch between kind and the stored or passed types shows up as ClassCastException
        // only when the function is invoked, not when the object is built.
        Object result = switch (kind) {
            case 0 -> ColorsActivityKt.colorDisposableEffect((State) first, (MutableLongState) second, state, (DisposableEffectScope) arg);
            case 1 -> FragmentHomev2ComposeViewCurrentNotificationKt.currentNotificationListContent((CurrentHomeNotificationStruct) first, (LazyListState) second, state, (LazyListScope) arg);
            case 2 -> FragmentHomev2ComposeViewLightMenuKt.onLightMenuTouch(state, (Context) first, (LightMenuStruct) second, (MotionEvent) arg);
            case 3 -> Fragment_DetailViewZoomKt.applyZoomTransform(state, (MutableState) first, (MutableState) second, (GraphicsLayerScope) arg);
            default -> LastNewsViewV2ContainerKt.lastNewsListContent(state, (State) first, (State) second, (LazyListScope) arg);
        };
        return result;
    }
}
