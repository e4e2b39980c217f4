/*
 * Observes lifecycle events for one of two buttons, passing each event to that button's handler
 * together with a captured scope, Context and MutableState. Once added to a Lifecycle,
 * onStateChanged is called for each event the owner dispatches, and the handler receives both the
 * owner and the event.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;

public final class ResumeGrantObserver implements LifecycleEventObserver {
    // Selects the handler that onStateChanged() calls.
    public final int kind;
    public final CoroutineScope scope;
    public final MutableState state;
    public final Context context;

    /**
     * The order is kind, context, state, scope. The handlers receive the scope first.
     */
    public ResumeGrantObserver(int i, Context context, MutableState mutableState, CoroutineScope coroutineScope) {
        this.kind = i;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.context = context;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                PushNotificationButtonKt.onLifecycleEvent(this.scope, context, this.state, lifecycleOwner, event);
                return;
            // Any kind other than 0 routes events to the WhatsApp channel button handler.
            default:
                Context context2 = this.context;
                WhatsappChannelDetailButtonKt.onLifecycleEvent(this.scope, context2, this.state, lifecycleOwner, event);
                return;
        }
    }
}
