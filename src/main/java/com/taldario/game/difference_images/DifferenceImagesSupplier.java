/*
 * Wraps one of two static handlers as a Kotlin Function0 that receives the stored Context. Kind 0
 * calls the finishActivity handler and every other kind calls exitWithAd. The choice is fixed at
 * construction.
 */
package com.taldario.game.difference_images;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// Selects one of two Context callbacks by kind
public final class DifferenceImagesSupplier implements Function0 {
    public final int kind;
    public final Context context;

    public DifferenceImagesSupplier(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                return DifferenceImagesContainerKt$DifferenceImagesContainer$11$1.finishActivity(context);
            default:
                Context context2 = this.context;
                return DifferenceImagesContainerKt$DifferenceImagesContainer$13$2.exitWithAd(context2);
        }
    }
}
