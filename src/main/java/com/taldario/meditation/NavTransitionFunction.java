/*
 * Maps classId to one of six callbacks that use only the argument they receive. Values 0 to 3 take
 * an AnimatedContentTransitionScope; 0 and 2 call the two enter functions, and 1 and 3 call the
 * two exit functions, alternate first. Value 4 passes a NavArgumentBuilder to setIntArgumentType,
 * and any other value passes a NavOptionsBuilder to configureNavOptions. Nothing else is captured,
 * so instances with the same classId behave alike.
 */
package com.taldario.meditation;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

public final class NavTransitionFunction implements Function1 {
    public final int classId;

    public NavTransitionFunction(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (classId) {
            case 0:
                return MeditationViewContainerKt$MeditationCompose$2.noEnterTransition((AnimatedContentTransitionScope) obj);
            case 1:
                return MeditationViewContainerKt$MeditationCompose$2.noExitTransitionAlt((AnimatedContentTransitionScope) obj);
            case 2:
                return MeditationViewContainerKt$MeditationCompose$2.noEnterTransitionAlt((AnimatedContentTransitionScope) obj);
            case 3:
                return MeditationViewContainerKt$MeditationCompose$2.noExitTransition((AnimatedContentTransitionScope) obj);
            case 4:
                return MeditationViewContainerKt$MeditationCompose$2.setIntArgumentType((NavArgumentBuilder) obj);
            default:
                return MeditationViewListKt.configureNavOptions((NavOptionsBuilder) obj);
        }
    }
}
