/*
 * Holds the arguments for one of three recompose targets and replays them when invoked with a
 * Composer and an Integer. The untyped fields are shared slots whose meaning depends on kind: each
 * constructor fills them in its own pattern, and invoke casts them back in the matching pattern.
 * Kind 0 renders camera results, kind 1 recomposes the garden detail view, and any other kind
 * recomposes the plus/minus settings row.
 */
package com.taldario.inci;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.taldario.sections.garden.DataViewModel;
import com.taldario.sections.garden.DetailKt;
import com.taldario.water.components.GenericSettingsPlusMinusKt;
import com.taldario.water.structs.DataCdnAppContentWater;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class InciCameraResultsContent implements Function2 {
    /**
     * Set only by the three constructors, to 0, 1 or 2, and it decides how every untyped slot is
     * cast in invoke.
     */
    public final int kind;
    public final Object first;
    public final MutableState state;
    /**
     * Kind 0 keeps the result container here, and kinds 1 and 2 keep a Function1 here.
     */
    public final Object extra;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changed;

    /**
     * Kind-0 constructor: second, third and fourth each hold a further MutableState, in the order
     * renderInciCameraResults expects.
     */
    public InciCameraResultsContent(ManagedActivityResultLauncher managedActivityResultLauncher, MutableState mutableState, InciDataSearcherRequestResultContainer inciDataSearcherRequestResultContainer, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, int i) {
        this.kind = 0;
        this.first = managedActivityResultLauncher;
        this.state = mutableState;
        this.extra = inciDataSearcherRequestResultContainer;
        this.second = mutableState2;
        this.third = mutableState3;
        this.fourth = mutableState4;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case must cast the slots exactly as its constructor filled them; a mismatch shows
        // up only here, as a ClassCastException.
        switch (this.kind) {
            case 0:
                return InciCameraResultsKt.renderInciCameraResults((ManagedActivityResultLauncher) this.first, this.state, (InciDataSearcherRequestResultContainer) this.extra, (MutableState) this.second, (MutableState) this.third, (MutableState) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                // Passes extra, the Function1, last among the captured values, after the Function2
                // taken from fourth.
                return DetailKt.recomposeDetailView((NavHostController) this.first, this.state, (DataViewModel) this.second, (String) this.third, (Function2) this.fourth, (Function1) this.extra, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return GenericSettingsPlusMinusKt.recomposeGenericSettingsPlusMinus((String) this.first, (String) this.second, (String) this.third, (DataCdnAppContentWater) this.fourth, this.state, (Function1) this.extra, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Kind-1 constructor: the view model, route string and Function2 go in second, third and
     * fourth, and the Function1 goes in extra.
     */
    public InciCameraResultsContent(NavHostController navHostController, MutableState mutableState, DataViewModel dataViewModel, String str, Function2 function2, Function1 function1, int i) {
        this.kind = 1;
        this.first = navHostController;
        this.state = mutableState;
        this.second = dataViewModel;
        this.third = str;
        this.fourth = function2;
        this.extra = function1;
        this.changed = i;
    }

    /**
     * Kind-2 constructor: the three strings fill first, second and third in order, and the water
     * content object goes in fourth.
     */
    public InciCameraResultsContent(String str, String str2, String str3, DataCdnAppContentWater dataCdnAppContentWater, MutableState mutableState, Function1 function1, int i) {
        this.kind = 2;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = dataCdnAppContentWater;
        this.state = mutableState;
        this.extra = function1;
        this.changed = i;
    }
}
