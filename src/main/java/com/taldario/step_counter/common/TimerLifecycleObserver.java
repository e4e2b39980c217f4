/*
 * Stateless lifecycle observer that forwards every lifecycle event and its source owner to
 * TimerHandlerKt.onLifecycleEvent.
 */
package com.taldario.step_counter.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class TimerLifecycleObserver implements LifecycleEventObserver {
    public TimerLifecycleObserver() {
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        TimerHandlerKt.onLifecycleEvent(source, event);
    }
}
