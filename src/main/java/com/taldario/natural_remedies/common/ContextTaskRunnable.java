/*
 * Runnable that defers one of two calls: for kind 0 CommonData.runMobileAdsInit with the stored
 * CommonData and Context, otherwise RatingDialog.showInApp with the stored RatingDialog.
 */
package com.taldario.natural_remedies.common;

import android.content.Context;

import com.taldario.natural_remedies.SubApp;

public final /* synthetic */ class ContextTaskRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;
    public final /* synthetic */ Context context;

    /**
     * The target comes last in the parameters; for the rating case the Context must also be a
     * SubApp, or run throws ClassCastException.
     */
    public /* synthetic */ ContextTaskRunnable(int i, Context context, Object obj) {
        this.kind = i;
        this.target = obj;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CommonData.runMobileAdsInit((CommonData) this.target, this.context);
                return;
            default:
                RatingDialog.showInApp((RatingDialog) this.target, (SubApp) this.context);
                return;
        }
    }
}
