/*
 * Graphics-layer callback that hands two captured State objects, plus the GraphicsLayerScope it
 * receives, to one of fifteen game-specific layer functions picked by type. Types 0 to 13 each
 * have a case, and any other value uses NumberFinderViewKt.applyScaleAndAlpha. The states are
 * passed through untouched, so the target function decides what each one means.
 */
package app.ui.lambdas;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import com.taldario.game.color_sequence.ColorGameContainerKt;
import com.taldario.game.color_sequence.ColorSequenceHelpKt;
import com.taldario.game.common.PopupHelpViewKt;
import com.taldario.game.difference_images.DifferenceImagesContainerKt;
import com.taldario.game.equation_solver.EquationSolverContainerKt;
import com.taldario.game.find_the_sums.FindTheSumsHelpKt;
import com.taldario.game.find_the_sums.FindTheSumsViewKt;
import com.taldario.game.memory_images.MemoryImagesHelpKt;
import com.taldario.game.memory_images.MemoryImagesViewKt;
import com.taldario.game.number_finder.NumberFinderHelpKt;
import com.taldario.game.number_finder.NumberFinderViewKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzlePopupHelpKt;
import com.taldario.game.spatial_vision_color_tower.SpatialVisionColorTowerViewKt;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerBinder implements Function1 {

    /**
     * Fixed at construction; an unknown value is not rejected and falls through to the last call.
     */
    public final int type;

    /**
     * Passed first to every target. The instance keeps the State object itself, not a value read
     * from it, so any read of its value happens inside the target at call time.
     */
    public final State startState;

    public final State endState;

    public GraphicsLayerBinder(final State startState, final State endState, final int type) {
        this.type = type;
        this.startState = startState;
        this.endState = endState;

    }

    @Override
    public Object invoke(final Object layer) {
        switch (this.type) {
            case 0: return SlidingPuzzlePopupHelpKt.applyEnterTransform(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 1: return SpatialVisionColorTowerViewKt.applyHelpScaleAndAlpha(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 2: return SpatialVisionColorTowerViewKt.applyTowerScaleAndAlpha(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 3: return PopupHelpViewKt.applyScaleAndAlpha(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 4: return ColorGameContainerKt.applyGraphicsLayer(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 5: return ColorSequenceHelpKt.applyHelpGraphicsLayer(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 6: return DifferenceImagesContainerKt.applyScaleAndAlphaLayer(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 7: return EquationSolverContainerKt.applyScaleAndAlpha(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 8: return FindTheSumsHelpKt.applyScaleAndAlpha(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 9: return FindTheSumsViewKt.applyCardGraphicsLayer(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 10: return FindTheSumsViewKt.applyContainerGraphicsLayer(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 11: return MemoryImagesHelpKt.setScaleAndAlpha(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 12: return MemoryImagesViewKt.applyCardScaleAndAlpha(this.startState, this.endState, (GraphicsLayerScope) layer);
            case 13: return NumberFinderHelpKt.applyPopupGraphics(this.startState, this.endState, (GraphicsLayerScope) layer);
        }
        // Default branch, covering type 14 and every value outside 0 to 13.
        return NumberFinderViewKt.applyScaleAndAlpha(this.startState, this.endState, (GraphicsLayerScope) layer);
    }

}
