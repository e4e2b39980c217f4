/*
 * Applies the AppCompat theme around lambda_2, the ad-wrapped game list, and backs lambda_3 of
 * ComposableSingletons$MindGamesGameListKt. The boxed invoke unwraps the Integer flags and returns
 * Unit. The int invoke skips its group when the low two flag bits equal 2 and the composer is
 * skipping.
 */
package com.taldario.game.mind_games;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.google.accompanist.themeadapter.appcompat.AppCompatTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class MindGamesGameListComposable3 implements Function2<Composer, Integer, Unit> {
    public static final MindGamesGameListComposable3 INSTANCE = new MindGamesGameListComposable3();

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
            ComposerKt.traceEventStart(-753829797, i, -1, "com.taldario.game.mind_games.ComposableSingletons$MindGamesGameListKt.lambda-3.<anonymous> (MindGamesGameList.kt:50)");
        }
        // Passes null and false for the first four theme arguments and lambda_2 as the content, so
        // the whole nested chain renders inside this theme.
        AppCompatTheme.AppCompatTheme(null, false, false, null, ComposableSingletons$MindGamesGameListKt.INSTANCE.getLambda_2$app_release(), composer, 24576, 15);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
