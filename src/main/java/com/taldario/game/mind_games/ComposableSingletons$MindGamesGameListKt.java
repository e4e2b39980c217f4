/*
 * Holds three composable lambdas, created once when the class loads, that nest into one another.
 * lambda_3 applies the AppCompat theme around lambda_2, lambda_2 wraps lambda_1 in
 * AdViewComposableContainer, and lambda_1 renders MindGamesGameListContainer. The getters return
 * the static fields, and the composable classes reach them through INSTANCE.
 */
package com.taldario.game.mind_games;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$MindGamesGameListKt {
    public static final ComposableSingletons$MindGamesGameListKt INSTANCE = new ComposableSingletons$MindGamesGameListKt();

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(865800883, false, MindGamesGameListComposable1.INSTANCE);

    public static Function2<Composer, Integer, Unit> lambda_2 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-969644750, false, MindGamesGameListComposable2.INSTANCE);

    public static Function2<Composer, Integer, Unit> lambda_3 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-753829797, false, MindGamesGameListComposable3.INSTANCE);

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
