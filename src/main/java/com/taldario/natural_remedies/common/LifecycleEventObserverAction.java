/*
 * Lifecycle observer that forwards each state change, with its owner and event, to a handler
 * picked by kind: an AdView handler for 0 and a MutableState handler for any other value.
 */
package com.taldario.natural_remedies.common;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdView;

public final /* synthetic */ class LifecycleEventObserverAction implements LifecycleEventObserver {
    public final /* synthetic */ int kind;
    /**
     * Must be an AdView when kind is 0 and a MutableState otherwise; the cast runs per event, so a
     * wrong type fails only when the first event arrives, not at registration.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ LifecycleEventObserverAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                AdViewComposableKt.onAdLifecycleEvent((AdView) this.target, lifecycleOwner, event);
                return;
            default:
                ComposeScrollableWithHeaderKt.onLifecycleEvent((MutableState) this.target, lifecycleOwner, event);
                return;
        }
    }
}
