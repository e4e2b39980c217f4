/*
 * Composable body that renders WaterViewContainerHandler, the innermost layer of the water screen.
 * ComposableSingletons$WaterViewContainerKt wraps INSTANCE as lambda_1 under the same key this
 * body passes to its trace call. The body in $2 hands that lambda to the ad container.
 */
package com.taldario.water;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$WaterViewContainerKt$1 implements Function2 {
    public static final ComposableSingletons$WaterViewContainerKt$1 INSTANCE = new ComposableSingletons$WaterViewContainerKt$1();

    public ComposableSingletons$WaterViewContainerKt$1() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Untyped entry point used through Function2: it unboxes the int flag, delegates to the
        // typed overload, then returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int i) {
        // When the low two bits of the flag equal 2 and the composer allows skipping, the earlier
        // output is kept and the handler is not called.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-473806464, i, -1, "com.taldario.water.ComposableSingletons$WaterViewContainerKt.lambda-1.<anonymous> (WaterViewContainer.kt:120)");
        }
        // Passes 0 as the handler's own flag.
        WaterViewContainerKt.WaterViewContainerHandler(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
