/*
 * Single-argument callback bound to one MutableState that forwards the state and the received
 * value to one of thirteen handlers picked by type. Types 0 to 11 each have a case. Every case
 * except 4 unboxes the value to float; case 4 expects an image painter loading state; any other
 * type treats the value as an IntSize. A value of the wrong kind for the type throws
 * ClassCastException.
 */
package app.ui.lambdas;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.IntSize;

import coil.compose.AsyncImagePainter;

import com.taldario.game.color_sequence.ColorGameContainerKt;
import com.taldario.game.color_sequence.ColorSequenceHelpKt;
import com.taldario.game.common.PopupHelpViewKt;
import com.taldario.game.difference_images.DifferenceImagesContainerKt;
import com.taldario.game.find_the_sums.FindTheSumsHelpKt;
import com.taldario.game.find_the_sums.FindTheSumsViewKt;
import com.taldario.game.memory_images.MemoryImagesHelpKt;
import com.taldario.game.memory_images.MemoryImagesViewKt;
import com.taldario.game.number_finder.NumberFinderHelpKt;
import com.taldario.game.number_finder.NumberFinderViewKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzlePopupHelpKt;

import kotlin.jvm.functions.Function1;

// Passes a value to one of several state callbacks, chosen by type.
public final class StateFunction1 implements Function1 {

    /**
     * Chooses both the handler and how the value is cast.
     */
    public final int type;

    /**
     * Passed first to every handler, always as the same instance.
     */
    public final MutableState state;

    public StateFunction1(MutableState state, int type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public Object invoke(final Object value) {
        // The default label is written first, but Java still matches the numbered cases first, so
        // default handles every type except 0 to 11.
        switch (this.type) {
            default: return NumberFinderViewKt.onSizeChanged(this.state, (IntSize) value);
            case 0: {
                // This is an unboxing cast that requires a Float: a Double throws
                // ClassCastException and null throws NullPointerException, with no conversion.
                final float progress = (float) value;
                return SlidingPuzzlePopupHelpKt.onAnimationProgress(this.state, progress);
            }
            case 1: {
                final float progress = (float) value;
                return PopupHelpViewKt.onCloseAnimationProgress(this.state, progress);
            }
            case 2: {
                final float progress = (float) value;
                return ColorGameContainerKt.cycleLightLevel(this.state, progress);
            }
            case 3: {
                final float progress = (float) value;
                return ColorSequenceHelpKt.updateCloseAnimation(this.state, progress);
            }
            // The only numbered case with a non-float value. It is cast to the Loading subtype, so
            // a Success or Error painter state throws here.
            case 4: return DifferenceImagesContainerKt.onImageLoading(this.state, (AsyncImagePainter.State.Loading) value);
            case 5: {
                final float progress = (float) value;
                return FindTheSumsHelpKt.showOnFirstFrame(this.state, progress);
            }
            case 6: {
                final float progress = (float) value;
                return FindTheSumsViewKt.toggleLevelPhase(this.state, progress);
            }
            case 7: {
                final float progress = (float) value;
                return MemoryImagesHelpKt.onAnimationFinished(this.state, progress);
            }
            case 8: {
                final float progress = (float) value;
                return MemoryImagesViewKt.onLevelProgressChanged(this.state, progress);
            }
            case 9: {
                final float progress = (float) value;
                return MemoryImagesViewKt.onSingleCardScaleFinished(this.state, progress);
            }
            case 10: {
                final float progress = (float) value;
                return NumberFinderHelpKt.onAnimationProgress(this.state, progress);
            }
            case 11: {
                final float progress = (float) value;
                return NumberFinderViewKt.onAnimatedValue(this.state, progress);
            }
        }
    }

}
