/*
 * A zero-argument callback that stores up to three captured objects and, when invoked, casts them
 * to the types needed by one of eight handlers chosen by classId. The handlers include the sliding
 * puzzle restart, gallery image and garden card clicks, a difference images card toggle and a
 * number finder click. The two constructors differ only in parameter order, so what each field
 * holds depends on classId, not on which constructor built the object.
 */
package app.ui.lambdas;

import android.content.Context;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.DropUnlessLifecycleKt;
import androidx.navigation.NavHostController;

import com.taldario.game.difference_images.DifferenceImagesContainerKt;
import com.taldario.game.difference_images.DifferenceImagesGameCardStruct;
import com.taldario.game.number_finder.NumberFinderViewKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzleViewKt;
import com.taldario.natural_remedies.shop.ShopDetailImageGalleryKt;
import com.taldario.sections.garden.DataStruct;
import com.taldario.sections.garden.DetailKt;
import com.taldario.sections.garden.HomeKt;
import com.ogury.ad.internal.v_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SwitchableThunk implements Function0 {
  // Selects which lambda body invoke runs.
  public final int classId;
  /**
   * Holds a different type per case: a CoroutineScope in case 0, a PagerState in case 2 and a
   * String in the default case, for example.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * classId is the second parameter here, between first and the other two values.
   */
  public SwitchableThunk(Object first, int classId, Object second, Object third) {
    this.classId = classId;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object invoke() {
    switch (this.classId) {
      case 0:
        return SlidingPuzzleViewKt.onRestartClicked((CoroutineScope) this.first, (MutableState) this.second, (MutableState) this.third);
      case 1:
        return DropUnlessLifecycleKt.a((LifecycleOwner) this.first, (Lifecycle.State) this.second, (Function0) this.third);
      case 2:
        // Cases 2, 6 and the default pass second before first, following each target's parameter
        // order rather than the field order.
        return ShopDetailImageGalleryKt.onGalleryImageClick((MutableState) this.second, (PagerState) this.first, (Function1) this.third);
      case 3:
        return DetailKt.invokeImageCardClick((Function1) this.first, (Function1) this.second, (DataStruct) this.third);
      case 4:
        return HomeKt.onCardClick((Function1) this.first, (NavHostController) this.second, (DataStruct) this.third);
      case 5:
        // The target class and the cast of first use the same type, so first must be an instance
        // of that class.
        return com.ogury.ad.common.a_2.a((com.ogury.ad.common.a_2) this.first, (v_2) this.second, (Context) this.third);
      case 6:
        return DifferenceImagesContainerKt.toggleCardSelection((MutableState) this.second, (Function2) this.first, (DifferenceImagesGameCardStruct) this.third);
      default:
        // Every classId above 6 or below 0 reaches this handler, so first must be a String and
        // third a Function0.
        return NumberFinderViewKt.numberFinderViewClick((MutableState) this.second, (String) this.first, (Function0) this.third);
    }
  }

  /**
   * Stores the MutableState in second, which is where cases 0, 2, 6 and the default expect one.
   */
  public SwitchableThunk(MutableState state, Object first, Object third, int classId) {
    this.classId = classId;
    this.second = state;
    this.first = first;
    this.third = third;
  }
}
