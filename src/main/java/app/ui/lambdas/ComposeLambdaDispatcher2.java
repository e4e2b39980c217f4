/*
 * Recomposition lambda that takes a Composer and an int from the caller, then calls one of sixteen
 * composable entry points with three captured objects and a captured int. The type field picks the
 * target in invoke. Types 0 through 14 each have a case, and every other value falls through to
 * HomeKt.invokeHome. The captured objects are stored untyped and cast only at call time, so
 * whatever a constructor puts in each slot must match the cast in that type's case, or invoke
 * throws ClassCastException.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;
import androidx.navigation.compose.NavBackStackEntryProviderKt;

import com.taldario.game.flow_direction.FlowDirectionViewKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzlePopupEndGameKt;
import com.taldario.inci.InciHomeListKt;
import com.taldario.inci.InciStruct;
import com.taldario.inci.InciStructContainer;
import com.taldario.inci.InciTakePictureInfoKt;
import com.taldario.meditation.MeditationViewCommonKt;
import com.taldario.meditation.MeditationViewModel;
import com.taldario.sections.garden.DetailKt;
import com.taldario.step_counter.ContainerViewKt;
import com.taldario.step_counter.common.DataViewModel;
import com.taldario.step_counter.common.StartButtonKt;
import com.taldario.step_counter.common.ViewSwitcherButtonKt;
import com.taldario.step_counter.views.StatsTableKt;
import com.taldario.water.structs.DataCdnAppContentWater;
import com.taldario.water.view.HomeKt;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposes one of several composables with the captured arguments, chosen by type.
public final class ComposeLambdaDispatcher2 implements Function2 {

    /**
     * Selects the target in invoke and cannot change after construction, because every field is
     * final.
     */
    public final int type;

    /**
     * The role of each slot differs per case: for example, case 4 reads the icon from third, while
     * case 12 reads the NavHostController from third.
     */
    public final Object second;

    public final Object third;

    /**
     * Holds a MutableState in most cases, but a LifecycleOwner in cases 1 and 2, a
     * NavBackStackEntry in case 3, a NavHostController in case 9 and a DataViewModel in cases 11
     * and 12.
     */
    public final Object first;

    /**
     * Passed through unchanged in every call as the argument just before the Composer; it is
     * separate from the int that invoke receives.
     */
    public final int dirtyFlags;

    /**
     * General constructor, where the caller supplies the type and must place each argument in the
     * slot that the chosen case reads.
     */
    public ComposeLambdaDispatcher2(final Object first, final Object second, final Object third, final int dirtyFlags, final int type) {
        this.type = type;
        this.second = second;
        this.third = third;
        this.first = first;
        this.dirtyFlags = dirtyFlags;
    }

    /**
     * Builds a type 12 instance. navController goes into third and action into second, because
     * case 12 hands viewModel, navController and action to StartButtonKt.restartStartButton in
     * that order.
     */
    public ComposeLambdaDispatcher2(final DataViewModel viewModel, final NavHostController navController, final Function0 action, final int dirtyFlags) {
        this.type = 12;
        this.second = action;
        this.third = navController;
        this.first = viewModel;
        this.dirtyFlags = dirtyFlags;
    }

    /**
     * Builds a type 4 instance for FlowDirectionViewKt.invokeFlowDirectionButton, with icon in
     * third and state in first to match the order case 4 reads them.
     */
    public ComposeLambdaDispatcher2(final ImageVector icon, final MutableState state, final Function0 action, final int dirtyFlags) {
        this.type = 4;
        this.second = action;
        this.third = icon;
        this.first = state;
        this.dirtyFlags = dirtyFlags;
    }

    /**
     * Same slot layout as the general constructor but with first typed as MutableState; a call
     * whose first argument is statically a MutableState binds here by overload resolution, with
     * identical effect.
     */
    public ComposeLambdaDispatcher2(final MutableState state, final Object second, final Object third, final int dirtyFlags, final int index) {
        this.type = index;
        this.second = second;
        this.third = third;
        this.first = state;
        this.dirtyFlags = dirtyFlags;
    }

    /**
     * Expects the Composer and a boxed Integer; the unboxing cast throws ClassCastException for
     * any other object and NullPointerException for null.
     */
    @Override
    public Object invoke(final Object composerObject, final Object changed) {
        // Every case repeats the same two casts and returns whatever the target returns. A new
        // type needs its own case here; otherwise it lands on the final home call.
        switch (this.type) {
            case 0: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return SlidingPuzzlePopupEndGameKt.recompose((MutableState) this.first, (Function0) this.second, (Function0) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 1: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                // Cases 1 and 2 differ only in the scope type held in second and in the target, so
                // swapping their type numbers makes the second cast throw.
                return LifecycleEffectKt.m((LifecycleOwner) this.first, (LifecycleStartStopEffectScope) this.second, (Function1) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 2: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return LifecycleEffectKt.f((LifecycleOwner) this.first, (LifecycleResumePauseEffectScope) this.second, (Function1) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 3: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return NavBackStackEntryProviderKt.c((NavBackStackEntry) this.first, (SaveableStateHolder) this.second, (Function2) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 4: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                // The slots are read in the order third, first, second, so the icon comes before
                // the state and the action.
                return FlowDirectionViewKt.invokeFlowDirectionButton((ImageVector) this.third, (MutableState) this.first, (Function0) this.second, this.dirtyFlags, $composer, $dirty);
            }
            case 5: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return InciHomeListKt.recomposeResultCard((MutableState) this.first, (InciStruct) this.second, (MutableState) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 6: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return InciHomeListKt.recomposeInciHomeList((MutableState) this.first, (MutableState) this.second, (List) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 7: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return InciTakePictureInfoKt.recomposeInciTakePictureInfo((MutableState) this.first, (InciStructContainer) this.second, (MutableState) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 8: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                // Also reordered: second, third, then first.
                return MeditationViewCommonKt.invokeMeditationComposeTopBar((Function0) this.second, (NavHostController) this.third, (MutableState) this.first, this.dirtyFlags, $composer, $dirty);
            }
            case 9: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return MeditationViewCommonKt.invokeMeditationComposeBg((NavHostController) this.first, (MeditationViewModel) this.second, (Function2) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 10: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return DetailKt.shareItemComposeUpdateScope((MutableState) this.first, (Map) this.second, (Function1) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 11: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return ContainerViewKt.containerViewRecompose((DataViewModel) this.first, (Function0) this.second, (Function0) this.third, this.dirtyFlags, $composer, $dirty);
            }
            case 12: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return StartButtonKt.restartStartButton((DataViewModel) this.first, (NavHostController) this.third, (Function0) this.second, this.dirtyFlags, $composer, $dirty);
            }
            case 13: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                // Both strings come from second and third; anything other than a String in either
                // slot throws at this cast.
                return ViewSwitcherButtonKt.invoke((String) this.second, (String) this.third, (MutableState) this.first, this.dirtyFlags, $composer, $dirty);
            }
            case 14: {
                final Composer $composer = (Composer) composerObject;
                final int $dirty = (int) changed;
                return StatsTableKt.recomposeStatsTable((NavHostController) this.second, (DataViewModel) this.third, (MutableState) this.first, this.dirtyFlags, $composer, $dirty);
            }
        }
        // Reached for any type outside 0 to 14, negative values included, so a wrong type number
        // produces this call instead of an error.
        final Composer $composer = (Composer) composerObject;
        final int $dirty = (int) changed;
        return HomeKt.invokeHome((NavHostController) this.second, (DataCdnAppContentWater) this.third, (MutableState) this.first, this.dirtyFlags, $composer, $dirty);
    }

}
