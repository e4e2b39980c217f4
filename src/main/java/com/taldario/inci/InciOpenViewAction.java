package com.taldario.inci;

import android.content.Context;

import com.taldario.natural_remedies._AppInterface;
import com.taldario.structs.ViewOpenHandler;

/**
 * Opens one of two views through the handler. Kind 0 starts the detail activity, and every other
 * value falls through to the main activity.
 */
public final class InciOpenViewAction implements _AppInterface {
    public final int kind;
    public final Context context;
    public final ViewOpenHandler handler;

    @Override
    public final void OpenView() {
        switch (this.kind) {
            case 0:
                InciCameraCardKt$InciCameraCard$4.startDetailActivity(this.context, this.handler);
                return;
            default:
                InciHomeListKt$InciResultCard$1.startMainActivity(this.context, this.handler);
                return;
        }
    }

    public InciOpenViewAction(Context context, ViewOpenHandler viewOpenHandler, int i) {
        this.kind = i;
        this.context = context;
        this.handler = viewOpenHandler;
    }
}
