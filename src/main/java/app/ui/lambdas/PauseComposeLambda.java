/*
 * Carries three MutableState values, a Function0 and an int flags value so that a two-argument
 * composable callback can run a top bar or pause screen recompose function. classId 0 selects the
 * sliding puzzle top bar, 1 the difference images pause, and any other value the find-the-sums
 * pause. All three targets take the same arguments in the same order, with the Composer from p1
 * and an Integer from p2 last.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.game.difference_images.DifferenceImagesPauseKt;
import com.taldario.game.find_the_sums.FindTheSumsPauseKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzleViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PauseComposeLambda implements Function2 {
  // Selects which lambda body invoke runs.
  public final int classId;
  public final Function0 function;
  /**
   * The three states are passed by position, so swapping them at construction swaps them in the
   * target with no type error, since all are MutableState.
   */
  public final MutableState firstState;
  public final MutableState secondState;
  public final MutableState thirdState;
  public final int flags;

  /**
   * The general constructor takes the states first and classId last.
   */
  public PauseComposeLambda(MutableState firstState, MutableState secondState, MutableState thirdState, Function0 function, int flags, int classId) {
    this.classId = classId;
    this.function = function;
    this.firstState = firstState;
    this.secondState = secondState;
    this.thirdState = thirdState;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.classId) {
      case 0:
        // p2 is unboxed, so a null value fails here with a NullPointerException.
        return SlidingPuzzleViewKt.topBarRecompose(this.firstState, this.secondState, this.thirdState, this.function, this.flags, (Composer) p1, ((Integer) p2).intValue());
      case 1:
        return DifferenceImagesPauseKt.differenceImagesPauseRecompose(this.firstState, this.secondState, this.thirdState, this.function, this.flags, (Composer) p1, ((Integer) p2).intValue());
      default:
        return FindTheSumsPauseKt.findTheSumsPauseRecompose(this.firstState, this.secondState, this.thirdState, this.function, this.flags, (Composer) p1, ((Integer) p2).intValue());
    }
  }

  /**
   * Shortcut for classId 0 with the Function0 placed first; the fields end up set just as the
   * general constructor would set them.
   */
  public PauseComposeLambda(Function0 function, MutableState firstState, MutableState secondState, MutableState thirdState, int flags) {
    this.classId = 0;
    this.function = function;
    this.firstState = firstState;
    this.secondState = secondState;
    this.thirdState = thirdState;
    this.flags = flags;
  }
}
