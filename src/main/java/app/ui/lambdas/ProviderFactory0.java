/*
 * Parameterless callback whose single int picks one of thirty methods to run, returning that
 * method's result as is. Types 0 to 28 each have a case, and any other value calls
 * JsonElementSerializer.f. Instances hold no other state, so two instances with the same type
 * behave identically.
 */
package app.ui.lambdas;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.navigation.internal.NavBackStackEntryImpl;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import com.taldario.game.common.PopupHelpViewKt;
import com.taldario.game.flow_direction.FlowDirectionViewKt;
import com.taldario.game.sliding_puzzle.SlidingPuzzlePopupHelpKt;
import com.taldario.game.spatial_vision_color_tower.SpatialVisionColorTowerViewKt;
import com.taldario.game.words_finder.PopupInfoKt;
import com.taldario.game.words_finder.WordsFinderGameKt;
import com.taldario.inci.InciInfoKt;
import com.taldario.inci.InciTakePictureInfoKt;
import com.ogury.ad.internal.a4;
import com.ogury.ad.internal.d4;
import com.ogury.ad.internal.i8;
import com.ogury.ad.internal.x5;

import io.ktor.client.HttpClientConfig;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElementSerializer;

// Returns the result of one of several parameterless factories, chosen by type.
public final class ProviderFactory0 implements Function0 {

    /**
     * The only input. It is not range-checked, so a mistyped number silently runs the final
     * JsonElementSerializer call.
     */
    public final int type;

    public ProviderFactory0(final int type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        // Cases 0 through 16 call game and info screen methods, and cases 17 through 28 call
        // library members; the case order has no meaning beyond the number assigned to each.
        switch (this.type) {
            case 0: return SlidingPuzzlePopupHelpKt.noOp();
            case 1: return ViewModelLazy.a();
            case 2: return LocalLifecycleOwnerKt.a();
            case 3: return LocalViewModelStoreOwner.a();
            case 4: return NavBackStackEntryImpl.c();
            case 5: return NavBackStackEntryImpl.b();
            case 6: return SavedStateRegistryImpl.b();
            case 7: return SpatialVisionColorTowerViewKt.doNothing();
            case 8: return SpatialVisionColorTowerViewKt.emptyAction();
            case 9: return PopupHelpViewKt.returnEmptyUnit();
            case 10: return FlowDirectionViewKt.invokeNoOp();
            case 11: return PopupInfoKt.doNothing();
            case 12: return WordsFinderGameKt.ignoreClick();
            case 13: return WordsFinderGameKt.ignoreDismiss();
            case 14: return InciInfoKt.noOp();
            case 15: return InciTakePictureInfoKt.noOpCallback();
            // Fully qualified because the simple name PopupInfoKt is already taken by the words
            // finder import.
            case 16: return com.taldario.sections.garden.PopupInfoKt.noOp();
            case 17: return a4.c();
            case 18: return a4.a();
            case 19: return a4.b();
            case 20: return d4.b();
            case 21: return i8.a();
            case 22: return i8.b();
            case 23: return x5.a();
            case 24: return HttpClientConfig.d();
            case 25: return JsonElementSerializer.b();
            case 26: return JsonElementSerializer.c();
            case 27: return JsonElementSerializer.d();
            case 28: return JsonElementSerializer.e();
        }
        // Default branch for every type other than 0 to 28.
        return JsonElementSerializer.f();
    }

}
