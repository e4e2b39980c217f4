/*
 * Bridges a successful Play services task to a stored one-argument callback. Invoke hands the
 * success result to a helper with the callback, and the kind decides which helper runs and which
 * concrete callback class it expects.
 */
package com.taldario.inci;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class InciSuccessListener implements OnSuccessListener {
    public final int kind;
    public final Function1 callback;

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                // Although the field is typed Function1, kind 0 needs an InciScopeAction here, or
                // the cast throws ClassCastException.
                InciCameraTakePictureViewKt$InciCameraTakePictureView$2$1.invokeFunction((InciScopeAction) this.callback, obj);
                return;
            default:
                // Any kind other than 0 needs an InciLazyContent as the callback.
                InciCameraViewModel.invokeTextRecognitionCallback((InciLazyContent) this.callback, obj);
                return;
        }
    }

    /**
     * Accepts any Function1, so this constructor does not check the callback class that invoke
     * requires.
     */
    public InciSuccessListener(Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }
}
