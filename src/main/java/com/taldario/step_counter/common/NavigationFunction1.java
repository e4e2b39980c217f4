/*
 * Stateless one-argument function that serves two unrelated targets: kind 0 configures a
 * NavOptionsBuilder through StartButtonKt$StartButton$1$1$1, and every other kind passes a
 * GraphicsLayerScope to ForgotToStartCardKt.ignoreGraphicsLayer.
 */
package com.taldario.step_counter.common;

import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

public final class NavigationFunction1 implements Function1 {
    public final int kind;

    public NavigationFunction1(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind comes only from the constructor and is never range-checked, so any unexpected value
        // takes the default branch.
        switch (this.kind) {
            case 0:
                return StartButtonKt$StartButton$1$1$1.mainStartNavController$lambda$0((NavOptionsBuilder) obj);
            default:
                return ForgotToStartCardKt.ignoreGraphicsLayer((GraphicsLayerScope) obj);
        }
    }
}
