/*
 * One-argument function that captures a single Compose State and applies it to a drawing or
 * graphics-layer scope. Kind 0 draws a circle stroke on a DrawScope through CircleGraphKt. Kinds
 * 1, 2 and any other value apply the state to a GraphicsLayerScope through ForgotToStartDialogKt,
 * HelpViewKt and StartButtonKt respectively.
 */
package com.taldario.step_counter.common;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class StateDrawFunction1 implements Function1 {
    public final int kind;
    public final State state;

    public StateDrawFunction1(int i, State state) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only kind 0 accepts a DrawScope; all other kinds cast the argument to
        // GraphicsLayerScope.
        switch (this.kind) {
            case 0:
                return CircleGraphKt.drawNormalCircleStroke(this.state, (DrawScope) obj);
            case 1:
                return ForgotToStartDialogKt.applyScale$lambda$0(this.state, (GraphicsLayerScope) obj);
            case 2:
                return HelpViewKt.scaleHelpLayer(this.state, (GraphicsLayerScope) obj);
            default:
                return StartButtonKt.applyScale(this.state, (GraphicsLayerScope) obj);
        }
    }
}
