/*
 * Routes a failed Play services task to one of two handlers with a captured Context and target.
 * Kind 0 handles a module install failure against a MutableState, and any other kind reports a
 * text recognition failure to the camera view model.
 */
package com.taldario.inci;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.google.android.gms.tasks.OnFailureListener;

public final class InciFailureListener implements OnFailureListener {
    public final int kind;
    public final Context context;
    public final Object target;

    @Override
    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                InciCameraTakePictureViewKt$InciCameraTakePictureView$2$1.onInstallFailure(this.context, (MutableState) this.target, exc);
                return;
            default:
                InciCameraViewModel.onTextRecognitionFailure(this.context, (InciCameraViewModel) this.target, exc);
                return;
        }
    }

    /**
     * The target's type must follow the kind: a MutableState for kind 0 and an InciCameraViewModel
     * otherwise.
     */
    public InciFailureListener(int i, Context context, Object obj) {
        this.kind = i;
        this.context = context;
        this.target = obj;
    }
}
