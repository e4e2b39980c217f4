/*
 * Serves two roles, chosen by kind. Kinds 0 and 1 build a disposable-effect body from a Lifecycle,
 * a CoroutineScope, a Context and a MutableState. Kind 2 handles an Offset using four
 * MutableStates. The three Object fields hold different types under each constructor, and invoke
 * casts them according to kind.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class LifecycleObserverEffect implements Function1 {
    // Selects the handler that invoke() calls.
    public final int kind;
    public final MutableState state;
    /**
     * This holds a Lifecycle when built by the five-argument constructor, and a MutableState when
     * built by the four-argument one.
     */
    public final Object lifecycleOrState;
    public final Object scopeOrState;
    public final Object contextOrState;

    /**
     * Use this constructor only with kind 0 or 1. With kind 2, the Lifecycle, scope and Context
     * would be cast to MutableState and throw ClassCastException.
     */
    public LifecycleObserverEffect(Lifecycle lifecycle, CoroutineScope coroutineScope, MutableState mutableState, Context context, int i) {
        this.kind = i;
        this.lifecycleOrState = lifecycle;
        this.scopeOrState = coroutineScope;
        this.state = mutableState;
        this.contextOrState = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument order here is lifecycle, scope, context, then state. This differs
                // from the constructor, which takes state before context.
                return PushNotificationButtonKt.registerLifecycleObserver((Lifecycle) this.lifecycleOrState, (CoroutineScope) this.scopeOrState, (Context) this.contextOrState, this.state, (DisposableEffectScope) obj);
            case 1:
                return WhatsappChannelDetailButtonKt.registerLifecycleObserver((Lifecycle) this.lifecycleOrState, (CoroutineScope) this.scopeOrState, (Context) this.contextOrState, this.state, (DisposableEffectScope) obj);
            default:
                // The invoke argument must be an Offset here, rather than a DisposableEffectScope.
                Offset offset = (Offset) obj;
                return Fragment_DetailViewZoomKt$PinchToZoomView$2$1.handleOffset(this.state, (MutableState) this.lifecycleOrState, (MutableState) this.scopeOrState, (MutableState) this.contextOrState, offset);
        }
    }

    /**
     * Kind is fixed at 2, so the four-state form always takes the Offset branch.
     */
    public LifecycleObserverEffect(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.kind = 2;
        this.state = mutableState;
        this.lifecycleOrState = mutableState2;
        this.scopeOrState = mutableState3;
        this.contextOrState = mutableState4;
    }
}
