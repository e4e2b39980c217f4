/*
 * Composable body that places AdViewComposableContainer and gives it lambda_1 as content, so the
 * water handler is drawn inside the ad container. The singletons class wraps INSTANCE as lambda_2
 * under the key used in the trace call here. The themed body in $3 renders that lambda.
 */
package com.taldario.water;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.taldario.natural_remedies.common.AdViewComposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$WaterViewContainerKt$2 implements Function2 {
    public static final ComposableSingletons$WaterViewContainerKt$2 INSTANCE = new ComposableSingletons$WaterViewContainerKt$2();

    public ComposableSingletons$WaterViewContainerKt$2() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public final void invoke(Composer composer, int i) {
        // Same skip rule as the other bodies: if the low two flag bits equal 2 and the composer is
        // skipping, the container is left untouched.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-281441537, i, -1, "com.taldario.water.ComposableSingletons$WaterViewContainerKt.lambda-2.<anonymous> (WaterViewContainer.kt:119)");
        }
        // The content is read from the static lambda_1 instead of being built here, so repeated
        // runs hand the container the object held in that field.
        AdViewComposableKt.AdViewComposableContainer(ComposableSingletons$WaterViewContainerKt.INSTANCE.getLambda_1$app_release(), composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
