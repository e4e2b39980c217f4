/*
 * Supplies a navigation-options block as a Function1: the argument is cast to NavOptionsBuilder
 * and handed to configureNavOptions, whose result is returned.
 */
package com.taldario.step_counter.views;

import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

public final class StatsTableNavOptions implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return StatsTableKt$StepsCounterViewV2Table$2$1$1$1$1$1.configureNavOptions((NavOptionsBuilder) obj);
    }
}
