/*
 * Holds a MutableState, a Function0 and an int flags value so that a two-argument composable
 * callback can call one of two recompose functions with a Composer and an int. The constructor
 * picks the target: the (state, function, flags) form selects the sliding puzzle view and the
 * (function, state, flags) form the words finder game.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.game.sliding_puzzle.SlidingPuzzleViewKt;
import com.taldario.game.words_finder.WordsFinderGameKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements Function2 {
  // Selects which lambda body invoke runs.
  public final int classId;
  public final MutableState state;
  public final Function0 function;
  /**
   * Passed through unchanged as the third argument to both targets.
   */
  public final int flags;

  public ComposeLambdaWrapper(MutableState state, Function0 function, int flags) {
    this.classId = 0;
    this.state = state;
    this.function = function;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (this.classId) {
      case 0:
        // p2 must be a non-null Integer, because it is unboxed before the call.
        return SlidingPuzzleViewKt.slidingPuzzleViewRecompose(this.state, this.function, this.flags, (Composer) p1, ((Integer) p2).intValue());
      default:
        return WordsFinderGameKt.wordsFinderGameRecompose(this.state, this.function, this.flags, (Composer) p1, ((Integer) p2).intValue());
    }
  }

  public ComposeLambdaWrapper(Function0 function, MutableState state, int flags) {
    this.classId = 1;
    this.function = function;
    this.state = state;
    this.flags = flags;
  }
}
