/*
 * Places lambda_1, the game list, inside AdViewComposableContainer, and backs lambda_2 of
 * ComposableSingletons$MindGamesGameListKt. The boxed invoke unwraps the Integer flags and returns
 * Unit. The int invoke skips its group when the low two flag bits equal 2 and the composer is
 * skipping.
 */
package com.taldario.game.mind_games;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.taldario.natural_remedies.common.AdViewComposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class MindGamesGameListComposable2 implements Function2<Composer, Integer, Unit> {
    public static final MindGamesGameListComposable2 INSTANCE = new MindGamesGameListComposable2();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-969644750, i, -1, "com.taldario.game.mind_games.ComposableSingletons$MindGamesGameListKt.lambda-2.<anonymous> (MindGamesGameList.kt:51)");
        }
        // The content lambda is read through the singleton getter, so this container always wraps
        // the list composable built in lambda_1.
        AdViewComposableKt.AdViewComposableContainer(ComposableSingletons$MindGamesGameListKt.INSTANCE.getLambda_1$app_release(), composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
