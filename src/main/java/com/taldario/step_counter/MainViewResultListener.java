/*
 * One object acts as both an Activity Result callback and a Play services task failure listener,
 * and forwards each event with the captured view to a static MainView handler.
 */
package com.taldario.step_counter;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

public final class MainViewResultListener implements ActivityResultCallback, OnFailureListener {
    public final MainView view;

    public MainViewResultListener(MainView mainView) {
        this.view = mainView;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Unboxing throws NullPointerException if the delivered result is null rather than a
        // Boolean.
        boolean z = (Boolean) obj;
        MainView.onPermissionResult(this.view, z);
    }

    @Override
    public final void onFailure(Exception exc) {
        MainView.onStepSubscribeFailure(this.view, exc);
    }
}
