/*
 * Lets one class serve as both a _AppInterface and a task failure listener. OpenView delegates to
 * doNothing whatever the kind, and onFailure uses kind to choose between RecordingApi.Shared's
 * subscribe-failure and read-steps-failure handlers.
 */
package com.taldario.step_counter;

import com.google.android.gms.tasks.OnFailureListener;
import com.taldario.natural_remedies._AppInterface;

public final class OpenViewFailureListener implements _AppInterface, OnFailureListener {
    public final int kind;

    public OpenViewFailureListener(int i) {
        this.kind = i;
    }

    @Override
    public final void OpenView() {
        MainView$onCreate$3$1$1$1.doNothing();
    }

    @Override
    public final void onFailure(Exception exc) {
        // Only kind 1 reaches the subscribe handler; 0 and any other value go to the read-steps
        // handler.
        switch (this.kind) {
            case 1:
                RecordingApi.Shared.onSubscribeFailure(exc);
                return;
            default:
                RecordingApi.Shared.onReadStepsFailure(exc);
                return;
        }
    }
}
