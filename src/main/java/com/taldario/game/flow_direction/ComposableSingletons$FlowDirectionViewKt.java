/*
 * Holds three composable lambdas, each created once when the class loads. Each wraps the matching
 * ComposableSingletons$FlowDirectionViewKt$N body under the same key that body uses for its trace
 * events, and callers read them through the getters.
 */
package com.taldario.game.flow_direction;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$FlowDirectionViewKt {
    public static final ComposableSingletons$FlowDirectionViewKt INSTANCE = new ComposableSingletons$FlowDirectionViewKt();
    /**
     * The false argument marks the lambda as untracked, and the double cast turns the raw
     * Function2 into the typed field.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-34597984, false, ComposableSingletons$FlowDirectionViewKt$1.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(1191778313, false, ComposableSingletons$FlowDirectionViewKt$2.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_3 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-185201806, false, ComposableSingletons$FlowDirectionViewKt$3.INSTANCE);

    /**
     * The getters return the current static field, so reassigning lambda_1 through lambda_3
     * changes what later callers receive.
     */
    public final Function2<Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }

    public final Function2<Composer, Integer, Unit> getLambda_2$app_release() {
        return lambda_2;
    }

    public final Function2<Composer, Integer, Unit> getLambda_3$app_release() {
        return lambda_3;
    }
}
