/*
 * A zero-argument thunk that hands one stored Function0 to one of four static helpers chosen by
 * classId: the sliding puzzle close action, NavControllerImpl.h, or the pause action of the
 * difference images or find-the-sums game.
 */
package app.ui.lambdas;

import androidx.navigation.internal.NavControllerImpl;

import com.taldario.game.difference_images.DifferenceImagesPauseKt;
import com.taldario.game.find_the_sums.FindTheSumsPauseKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzleViewKt;

import kotlin.jvm.functions.Function0;

public final class FunctionThunk implements Function0 {
  // Selects which lambda body invoke runs.
  public final int classId;
  /**
   * The only captured value; each case passes it as the sole argument.
   */
  public final Function0 function;

  public FunctionThunk(Function0 function, int classId) {
    this.classId = classId;
    this.function = function;
  }

  @Override
  public final Object invoke() {
    switch (this.classId) {
      case 0:
        return SlidingPuzzleViewKt.invokeClose(this.function);
      case 1:
        return NavControllerImpl.h(this.function);
      case 2:
        return DifferenceImagesPauseKt.differenceImagesPauseAction(this.function);
      // Reached for classId 3 and for any other unlisted value.
      default:
        return FindTheSumsPauseKt.findTheSumsPauseAction(this.function);
    }
  }
}
