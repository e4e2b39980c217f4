/*
 * Renders the game list by calling MindGamesGameListContainer, and backs lambda_1 of
 * ComposableSingletons$MindGamesGameListKt. The boxed invoke unwraps the Integer flags and returns
 * Unit. The int invoke skips its group when the low two flag bits equal 2 and the composer is
 * skipping.
 */
package com.taldario.game.mind_games;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class MindGamesGameListComposable1 implements Function2<Composer, Integer, Unit> {
    public static final MindGamesGameListComposable1 INSTANCE = new MindGamesGameListComposable1();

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
        // Trace events bracket the call only while tracing is in progress.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(865800883, i, -1, "com.taldario.game.mind_games.ComposableSingletons$MindGamesGameListKt.lambda-1.<anonymous> (MindGamesGameList.kt:52)");
        }
        MindGamesGameListKt.MindGamesGameListContainer(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
