/*
 * Composable whose body emits no UI. It opens a restart group, records trace events when tracing
 * is on, and on exit registers a restart lambda. restartFirstTimeView is what that lambda
 * (GameScreenContent variant 0) calls to run FirstTimeView again.
 */
package com.taldario.water.view;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;

/* compiled from: FirstTimeView.kt */
public final class FirstTimeViewKt {
    @Composable
    public static final void FirstTimeView(Composer composer, int changed) {
        Composer startRestartGroup = composer.startRestartGroup(-1133038343);
        // The body runs when any change flag is set or the composer is not skipping; otherwise the
        // whole group is skipped.
        if (changed != 0 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1133038343, changed, -1, "com.taldario.water.view.FirstTimeView (FirstTimeView.kt:5)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Null means no recompose scope was created, so no restart is registered.
            endRestartGroup.updateScope(new GameScreenContent(changed, 0));
        }
    }

    // Restarts FirstTimeView when its recompose scope is invalidated.
    public static final Unit restartFirstTimeView(int changed, Composer composer, int scopeChanged) {
        FirstTimeView(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
