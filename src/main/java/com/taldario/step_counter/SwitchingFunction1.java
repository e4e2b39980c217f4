/*
 * One-argument function with no captured state that serves several unrelated callbacks: Compose
 * navigation transition factories, NavOptionsBuilder configuration and RecordingApi.Shared success
 * handlers. invoke uses kind to choose the target and casts the argument to what that target
 * accepts. SwitchingSuccessListener passes instances of this class to RecordingApi.Shared when a
 * Play services task succeeds.
 */
package com.taldario.step_counter;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.navigation.NavOptionsBuilder;

import com.google.android.gms.fitness.result.LocalDataReadResponse;

import kotlin.jvm.functions.Function1;

public final class SwitchingFunction1 implements Function1 {
    public final int kind;

    public SwitchingFunction1(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 take an AnimatedContentTransitionScope, 4 and 5 take a NavOptionsBuilder, 6
        // takes a Void, and every other value takes a LocalDataReadResponse.
        switch (this.kind) {
            case 0:
                return ContainerViewKt$ContainerView$2.enterTransitionNoneSecond((AnimatedContentTransitionScope) obj);
            case 1:
                return ContainerViewKt$ContainerView$2.exitTransitionNone((AnimatedContentTransitionScope) obj);
            case 2:
                return ContainerViewKt$ContainerView$2.enterTransitionNone((AnimatedContentTransitionScope) obj);
            case 3:
                return ContainerViewKt$ContainerView$2.exitTransitionNoneSecond((AnimatedContentTransitionScope) obj);
            case 4:
                return ContainerViewKt$StepsCounterViewV2TopAppBar$2.singleTopOptions((NavOptionsBuilder) obj);
            case 5:
                return ContainerViewKt$StepsCounterViewV2TopAppBar$2.singleTopAddOptions((NavOptionsBuilder) obj);
            case 6:
                // The cast to Void succeeds only for null, so this branch always hands null to
                // onSubscribeSuccess.
                return RecordingApi.Shared.onSubscribeSuccess((Void) obj);
            default:
                return RecordingApi.Shared.onReadStepsSuccess((LocalDataReadResponse) obj);
        }
    }
}
