/*
 * Pairs one captured State with two single-argument popup callbacks. classId 0 takes a Float and
 * passes it with the state to markAnimationShown; for that branch the state must be a
 * MutableState. Any other value passes the state and a GraphicsLayerScope to applyGraphicsScale.
 */
package com.taldario.meditation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class PopupAnimFunction implements Function1 {
    public final int classId;
    public final State state;

    public PopupAnimFunction(int classId, State state) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (classId) {
            case 0:
                {
                    float floatValue = (Float) obj;
                    return PopupInfoKt.markAnimationShown((MutableState) state, floatValue);
                }
            default:
                return PopupInfoKt.applyGraphicsScale(state, (GraphicsLayerScope) obj);
        }
    }
}
