/*
 * Restart lambda shared by several parameterless composables. Each call receives the Composer and
 * an int and re-invokes one restart function with the captured change flags. Variant 0 restarts
 * FirstTimeView, 1 and 2 the color-sequence container and its keep-screen-on helper, 3 the
 * difference-images container, 4 and 5 the find-the-sums start and container views, 6 the
 * memory-images container, and any other value the number finder view.
 */
package com.taldario.water.view;

import androidx.compose.runtime.Composer;

import com.taldario.game.color_sequence.ColorGameContainerKt;
import com.taldario.game.difference_images.DifferenceImagesContainerKt;
import com.taldario.game.find_the_sums.FindTheSumsViewKt;
import com.taldario.game.memory_images.MemoryImagesViewKt;
import com.taldario.game.number_finder.NumberFinderViewKt;

import kotlin.jvm.functions.Function2;

public final class GameScreenContent implements Function2 {
    public final int variant;
    /**
     * Flags captured when the restart was registered. For variant 0, restartFirstTimeView ORs in 1
     * before passing them on.
     */
    public final int changed;

    public GameScreenContent(int changed, int variant) {
        this.variant = variant;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // obj2 is unboxed in every branch, so it must be a non-null Integer.
                return FirstTimeViewKt.restartFirstTimeView(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ColorGameContainerKt.recomposeColorGameContainer(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ColorGameContainerKt.recomposeKeepScreenOn(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return DifferenceImagesContainerKt.recomposeContainer(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return FindTheSumsViewKt.updateStartView(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return FindTheSumsViewKt.updateContainerView(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return MemoryImagesViewKt.recomposeMemoryImagesViewContainer(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return NumberFinderViewKt.recomposeNumberFinderView(this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
