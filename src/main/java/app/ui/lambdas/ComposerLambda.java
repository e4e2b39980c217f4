/*
 * Wraps a MutableState and an int key in a two-argument callback that forwards them, with a
 * Composer and an unboxed int, to one of fourteen recompose functions across game help popups,
 * info popups, the garden container and the step counter card. classId values 0 to 12 map to fixed
 * targets, and every other value falls to the number finder help. All targets share one argument
 * list, so only classId differs between uses, and it is set once in the constructor.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.game.color_sequence.ColorSequenceHelpKt;
import com.taldario.game.equation_solver.EquationSolverContainerKt;
import com.taldario.game.find_the_sums.FindTheSumsHelpKt;
import com.taldario.game.find_the_sums.FindTheSumsViewKt;
import com.taldario.game.memory_images.MemoryImagesHelpKt;
import com.taldario.game.number_finder.NumberFinderHelpKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzlePopupHelpKt;
import com.taldario.game.spatial_vision_color_tower.SpatialVisionColorTowerViewKt;
import com.taldario.game.words_finder.PopupInfoKt;
import com.taldario.mandala.PopupMandalaInfoKt;
import com.taldario.natural_remedies.common.ComposeGenericHtmlPopupKt;
import com.taldario.sections.garden.MainViewKt;
import com.taldario.step_counter.common.ForgotToStartCardKt;

import kotlin.jvm.functions.Function2;

public final class ComposerLambda implements Function2 {
  // Selects which lambda body invoke runs.
  public final int classId;
  public final MutableState state;
  /**
   * Forwarded unchanged as each target's second argument.
   */
  public final int key;

  public ComposerLambda(MutableState state, int key, int classId) {
    this.classId = classId;
    this.state = state;
    this.key = key;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.classId) {
      case 0:
        // p1 is cast to Composer and p2 is unboxed, so a null p2 throws a NullPointerException
        // before the target runs.
        return SlidingPuzzlePopupHelpKt.helpPopupRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 1:
        return SpatialVisionColorTowerViewKt.spatialVisionColorTowerViewRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 2:
        return PopupInfoKt.popupInfoRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 3:
        return PopupMandalaInfoKt.popupMandalaInfoRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 4:
        // Written with its full package path because a different PopupInfoKt is imported for case
        // 2.
        return com.taldario.meditation.PopupInfoKt.popupInfoRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 5:
        return ComposeGenericHtmlPopupKt.composeGenericHtmlPopupRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 6:
        return MainViewKt.gardenContainerRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 7:
        return ForgotToStartCardKt.forgotToStartCardRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 8:
        return ColorSequenceHelpKt.colorSequenceHelpRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 9:
        return EquationSolverContainerKt.equationSolverContainerRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 10:
        return FindTheSumsHelpKt.findTheSumsHelpRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 11:
        // Case 11 calls updateHelpView rather than a recompose-named function, but with the same
        // arguments as its neighbours.
        return FindTheSumsViewKt.updateHelpView(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      case 12:
        return MemoryImagesHelpKt.memoryImagesHelpRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
      // Any classId above 12 or below 0 reaches numberFinderHelpRecompose instead of failing.
      default:
        return NumberFinderHelpKt.numberFinderHelpRecompose(this.state, this.key, (Composer) p1, ((Integer) p2).intValue());
    }
  }
}
