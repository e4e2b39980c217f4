/*
 * Returns a value computed from one captured target when invoked with no arguments. classId 0
 * reads the detail image and 1 reads whether it is shown, both from a MeditationViewModel. Any
 * other value passes a MeditationViewContainer to finishActivity, so the target must match the
 * branch.
 */
package com.taldario.meditation;

import kotlin.jvm.functions.Function0;

public final class MeditationSupplier implements Function0 {
    public final int classId;
    public final Object target;

    public MeditationSupplier(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                return MeditationViewCommonKt.getDetailImage((MeditationViewModel) target);
            case 1:
                return MeditationViewCommonKt.isShowDetailImage((MeditationViewModel) target);
            default:
                return MeditationViewContainer$onCreate$1$1$1.finishActivity((MeditationViewContainer) target);
        }
    }
}
