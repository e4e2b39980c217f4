/*
 * Parameterless callback bound to one MutableState. When run, it passes that state to one of
 * twenty-nine game screen handlers chosen by type and returns the handler's result. Types 0 to 27
 * each have a case, and every other value, negative ones included, uses
 * NumberFinderHelpKt.hideDialogFlag. Several handlers can share one state through separate
 * instances with different types.
 */
package app.ui.lambdas;

import androidx.compose.runtime.MutableState;

import com.taldario.game.color_sequence.ColorGameContainerKt;
import com.taldario.game.color_sequence.ColorSequenceHelpKt;
import com.taldario.game.common.PopupHelpViewKt;
import com.taldario.game.difference_images.DifferenceImagesPauseKt;
import com.taldario.game.equation_solver.EquationSolverContainerKt;
import com.taldario.game.find_the_sums.FindTheSumsHelpKt;
import com.taldario.game.find_the_sums.FindTheSumsPauseKt;
import com.taldario.game.find_the_sums.FindTheSumsViewKt;
import com.taldario.game.memory_images.MemoryImagesHelpKt;
import com.taldario.game.number_finder.NumberFinderHelpKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzlePopupEndGameKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzlePopupHelpKt;
import com.taldario.game.spatial_vision_color_tower.SpatialVisionColorTowerViewKt;

import kotlin.jvm.functions.Function0;

// Runs one of several state callbacks, chosen by type.
public final class StateFunction0 implements Function0 {

    /**
     * Selects the handler and never changes after construction.
     */
    public final int type;

    /**
     * The state every handler receives, the same instance on each call, so any change a handler
     * makes to it is seen by later calls and by other readers of that state.
     */
    public final MutableState state;

    /**
     * Neither argument is checked, so a null state reaches the handler as null.
     */
    public StateFunction0(MutableState state, int type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public Object invoke() {
        // Cases differ only in the handler. Nothing here reads or writes the state, so the effect
        // of a call depends entirely on the handler.
        switch (this.type) {
            case 0: return SlidingPuzzlePopupEndGameKt.onDismiss(this.state);
            case 1: return SlidingPuzzlePopupHelpKt.hideDialog(this.state);
            case 2: return SlidingPuzzlePopupHelpKt.hideOverlay(this.state);
            case 3: return SlidingPuzzlePopupHelpKt.resetAnimationFlag(this.state);
            case 4: return SpatialVisionColorTowerViewKt.hideHelpDialog(this.state);
            case 5: return SpatialVisionColorTowerViewKt.hideHelpPopupFlag(this.state);
            case 6: return SpatialVisionColorTowerViewKt.clearFlagState(this.state);
            case 7: return PopupHelpViewKt.hideInfoDialog(this.state);
            case 8: return PopupHelpViewKt.clearLoadingState(this.state);
            case 9: return PopupHelpViewKt.resetAnimationState(this.state);
            case 10: return ColorGameContainerKt.notifyStateChange(this.state);
            case 11: return ColorSequenceHelpKt.dismissInfoDialog(this.state);
            case 12: return ColorSequenceHelpKt.hideInfoDialog(this.state);
            case 13: return ColorSequenceHelpKt.closeHelpOverlay(this.state);
            case 14: return DifferenceImagesPauseKt.hideDialog(this.state);
            case 15: return DifferenceImagesPauseKt.dismissDialog(this.state);
            case 16: return EquationSolverContainerKt.incrementValue(this.state);
            case 17: return FindTheSumsHelpKt.dismissInfoDialog(this.state);
            case 18: return FindTheSumsHelpKt.hideLoadingIndicator(this.state);
            case 19: return FindTheSumsHelpKt.hideAnimation(this.state);
            case 20: return FindTheSumsPauseKt.dismissPauseDialog(this.state);
            case 21: return FindTheSumsPauseKt.resetFlag(this.state);
            case 22: return FindTheSumsViewKt.setPlayStatus(this.state);
            case 23: return FindTheSumsViewKt.setTrueFlag(this.state);
            case 24: return MemoryImagesHelpKt.dismissOnBack(this.state);
            case 25: return MemoryImagesHelpKt.dismissOnClick(this.state);
            case 26: return MemoryImagesHelpKt.dismissOnExit(this.state);
            case 27: return NumberFinderHelpKt.dismissOnBack(this.state);
        }
        // Default branch for type 28 and every value outside 0 to 27.
        return NumberFinderHelpKt.hideDialogFlag(this.state);
    }

}
