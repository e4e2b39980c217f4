/*
 * Supplies one of three factory results as a no-argument function, so the value can be created
 * when it is first needed rather than at construction.
 */
package com.taldario.natural_remedies;

import kotlin.jvm.functions.Function0;

public final class LiveDataInitializer implements Function0 {
    // Selects the factory that invoke() calls.
    public final int kind;

    public LiveDataInitializer(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MeditationViewModel.createNavigation();
            case 1:
                return MeditationViewModel.createMeditationData();
            // Kind 2 and any value other than 0 or 1 produce the executors.
            default:
                return SubApp.createExecutors();
        }
    }
}
