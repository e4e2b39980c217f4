/*
 * Composable lambda taking (Composer, Integer) that re-invokes one of three button renderers with
 * the captured text, click action and change flags. Variant 0 goes to SingleButtonKt, 1 to the
 * difference-images pause screen, and any other value to the find-the-sums pause screen.
 */
package com.taldario.water.components;

import androidx.compose.runtime.Composer;

import com.taldario.game.difference_images.DifferenceImagesPauseKt;
import com.taldario.game.find_the_sums.FindTheSumsPauseKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GamePauseContent implements Function2 {
    public final int variant;
    public final String text;
    public final Function0 action;
    /**
     * Change-flag bitmask from the enclosing call, passed back unchanged on each re-invocation.
     */
    public final int changed;

    public GamePauseContent(String text, Function0 action, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.action = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 must be a boxed Integer, because the unboxing throws on null.
        switch (this.variant) {
            case 0:
                return SingleButtonKt.updateSingleButton(this.text, this.action, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return DifferenceImagesPauseKt.recomposeSingleButton(this.text, this.action, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return FindTheSumsPauseKt.recomposeSingleButton(this.text, this.action, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
