/*
 * Stateless composable body that draws a white filled back-arrow icon labelled "Info". Its single
 * shared INSTANCE is wrapped by ComposableSingletons$FlowDirectionViewKt under key -34597984, the
 * same key that tags its trace events.
 */
package com.taldario.game.flow_direction;

import androidx.compose.material.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ArrowBackKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$FlowDirectionViewKt$1 implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$FlowDirectionViewKt$1 INSTANCE = new ComposableSingletons$FlowDirectionViewKt$1();

    public ComposableSingletons$FlowDirectionViewKt$1() {
    }

    /**
     * This boxed entry point satisfies Function2; it unboxes the Integer, delegates to the
     * primitive overload and always returns Unit.INSTANCE.
     */
    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // The icon is drawn unless the low two bits of the change mask equal 2 and the composer
        // reports it may skip. With i = 2 and skipping true, control goes to skipToGroupEnd and
        // the rest of the group is skipped, while i = 0 always draws.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            // traceEventStart here is paired with traceEventEnd below, and both sit behind the
            // same isTraceInProgress check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-34597984, i, -1, "com.taldario.game.flow_direction.ComposableSingletons$FlowDirectionViewKt.lambda-1.<anonymous> (FlowDirectionView.kt:562)");
            }
            // The null leaves the modifier at its default, and the colour argument tints the arrow
            // white.
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.Filled.INSTANCE), "Info", null, Color.Companion.getWhite_0d7_KjU(), composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
