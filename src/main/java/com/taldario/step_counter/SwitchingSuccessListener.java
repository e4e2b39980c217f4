/*
 * Play services success listener that stores a Function1 with a kind, and on success passes both
 * the function and the task result to a static dispatcher. Kind 0 expects the function to be a
 * MainViewFunction1 and routes through MainView; other kinds expect a SwitchingFunction1 and route
 * through RecordingApi.Shared.
 */
package com.taldario.step_counter;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class SwitchingSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Function1 callback;

    public SwitchingSuccessListener(Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast to the concrete class throws ClassCastException if the constructor
                // received a different Function1 implementation.
                MainView.dispatchObserverValue((MainViewFunction1) this.callback, obj);
                return;
            case 1:
                RecordingApi.Shared.notifySubscribeSuccess((SwitchingFunction1) this.callback, obj);
                return;
            default:
                RecordingApi.Shared.notifyReadStepsSuccess((SwitchingFunction1) this.callback, obj);
                return;
        }
    }
}
