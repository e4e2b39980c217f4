/*
 * Outermost composable body of the water screen. It applies AppCompatTheme around lambda_2, which
 * in turn holds the ad container and the water handler. The singletons class exposes INSTANCE as
 * lambda_3, and while tracing is on the theme call is bracketed by start and end events.
 */
package com.taldario.water;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.google.accompanist.themeadapter.appcompat.AppCompatTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$WaterViewContainerKt$3 implements Function2 {
    public static final ComposableSingletons$WaterViewContainerKt$3 INSTANCE = new ComposableSingletons$WaterViewContainerKt$3();

    public ComposableSingletons$WaterViewContainerKt$3() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int i) {
        // Skips the theme call when the low two flag bits equal 2 and the composer permits
        // skipping.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1892886744, i, -1, "com.taldario.water.ComposableSingletons$WaterViewContainerKt.lambda-3.<anonymous> (WaterViewContainer.kt:118)");
        }
        // Only the fifth argument, lambda_2, carries content. The leading null and false values
        // and the two trailing ints are passed to the theme helper as they stand.
        AppCompatTheme.AppCompatTheme(null, false, false, null, ComposableSingletons$WaterViewContainerKt.INSTANCE.getLambda_2$app_release(), composer, 24576, 15);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
