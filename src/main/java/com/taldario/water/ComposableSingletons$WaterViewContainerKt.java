/*
 * Holds the three composable lambdas that make up the water screen in static fields. Each lambda
 * is built from a body singleton with the same key that body uses in its trace call. lambda_3
 * applies the theme and renders lambda_2, which places lambda_1 inside the ad container. The
 * bodies read their inner lambda through the getters only when they run, not while the class is
 * being set up.
 */
package com.taldario.water;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$WaterViewContainerKt {
    public static final ComposableSingletons$WaterViewContainerKt INSTANCE = new ComposableSingletons$WaterViewContainerKt();
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-473806464, false, ComposableSingletons$WaterViewContainerKt$1.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-281441537, false, ComposableSingletons$WaterViewContainerKt$2.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_3 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1892886744, false, ComposableSingletons$WaterViewContainerKt$3.INSTANCE);

    /**
     * The getters read the static fields, and the instance serves only as the access point the
     * bodies call through.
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
