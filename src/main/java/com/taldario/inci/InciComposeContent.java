/*
 * Dispatches one two-argument function type to fourteen Compose recompose targets across camera,
 * mandala, remedies, shop, garden and step-counter screens. A constructor stores up to four
 * captured values in untyped slots together with a kind, and invoke casts those slots back for the
 * selected target and appends the Composer and the unboxed Integer it receives. The slot layout
 * differs per kind, so a constructor call and the case it selects must agree on what sits in first
 * through fourth.
 */
package com.taldario.inci;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.font.FontFamily;
import androidx.navigation.NavHostController;

import com.taldario.mandala.LayerSetupKt;
import com.taldario.mandala.MandalaExamplesKt;
import com.taldario.mandala.MandalaLayerManagerKt;
import com.taldario.natural_remedies.FragmentHomev2ComposeGalleryInfoKt;
import com.taldario.natural_remedies.FragmentHomev2ComposeViewKt;
import com.taldario.natural_remedies.shop.ShopDetailImageGalleryKt;
import com.taldario.natural_remedies.shop.ShopDetailPrincipiAttiviKt;
import com.taldario.natural_remedies.shop.Struct_ShopItems;
import com.taldario.sections.garden.DataStruct;
import com.taldario.sections.garden.DataViewModel;
import com.taldario.sections.garden.DetailKt;
import com.taldario.sections.garden.HomeKt;
import com.taldario.sections.garden.MainViewKt;
import com.taldario.step_counter.common.CircleGraphKt;

import java.util.Map;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatingPointRange;

public final class InciComposeContent implements Function2 {
    /**
     * Values 0 to 12 pick a named case, and any other value, including negatives, falls to the
     * step-counter stats case.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Forwarded unchanged as the second-to-last argument of whichever target runs.
     */
    public final int changed;

    /**
     * Kind-4 constructor: the first ScrollState goes in third and the second in fourth, matching
     * the casts in case 4.
     */
    public InciComposeContent(ScrollState scrollState, MutableState mutableState, MutableState mutableState2, ScrollState scrollState2, int i) {
        this.kind = 4;
        this.third = scrollState;
        this.first = mutableState;
        this.second = mutableState2;
        this.fourth = scrollState2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // For example, kind 10 reads first as a NavHostController, second as a DataViewModel,
        // third as a DataStruct and fourth as a Function1.
        switch (this.kind) {
            case 0:
                // Reads the launcher from fourth, because the kind-0 constructor stores it there
                // rather than in second.
                return InciCameraTakePictureViewKt.recompose((MutableState) this.first, (ManagedActivityResultLauncher) this.fourth, (MutableState) this.second, (MutableState) this.third, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return LayerSetupKt.recomposeImagePopup((MutableState) this.first, (MutableState) this.second, (MutableState) this.third, (Function1) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                // Here second holds the label string and first holds the state, the layout the
                // constructor with a MutableState second parameter produces.
                return LayerSetupKt.recomposeLayerSetupValue((String) this.second, (MutableState) this.first, (ClosedFloatingPointRange) this.third, (Function0) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return MandalaExamplesKt.recomposeMandalaExamples((MutableState) this.first, (MutableState) this.second, (MutableState) this.third, (Function2) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return MandalaLayerManagerKt.recomposeLayerManager((ScrollState) this.third, (MutableState) this.first, (MutableState) this.second, (ScrollState) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return FragmentHomev2ComposeGalleryInfoKt.invokeGalleryInfo((MutableState) this.first, (MutableState) this.second, (Function1) this.third, (FontFamily) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return FragmentHomev2ComposeViewKt.renderFragmentHomev2ComposeView((MutableState) this.first, (MutableState) this.second, (Function1) this.third, (Function0) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 7:
                return ShopDetailImageGalleryKt.showShopDetailImageGallery((MutableState) this.first, (MutableState) this.second, (Struct_ShopItems) this.third, (Function1) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 8:
                // Every slot is a String here, so this kind can be built only through the
                // all-Object constructor.
                return ShopDetailPrincipiAttiviKt.showShopDetailPrincipiAttiviCard((String) this.first, (String) this.second, (String) this.third, (String) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 9:
                // Reads the ScrollState from second and the state from first, again the layout of
                // the MutableState-second constructor.
                return DetailKt.dynamicShareItemComposeUpdateScope((ScrollState) this.second, (MutableState) this.first, (Map) this.third, (Function1) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 10:
                return HomeKt.invokeVegetableGardenCard((NavHostController) this.first, (DataViewModel) this.second, (DataStruct) this.third, (Function1) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 11:
                // Passes the NavHostController from second ahead of the state from first,
                // reversing the slot order in the call.
                return HomeKt.invokeHome((NavHostController) this.second, (MutableState) this.first, (DataViewModel) this.third, (Function1) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 12:
                return MainViewKt.invokeGardenContainer((DataViewModel) this.first, (Function0) this.second, (Function1) this.third, (Function2) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Reached for kind 13 and for any unexpected kind, so a wrong kind here casts the
                // slots as strings and a Painter.
                return CircleGraphKt.invokeStepsCounterSingleStatsSingleInfoB((String) this.first, (String) this.second, (Painter) this.third, (String) this.fourth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Kind-0 constructor: the launcher goes in fourth, and the two extra states go in second and
     * third.
     */
    public InciComposeContent(MutableState mutableState, ManagedActivityResultLauncher managedActivityResultLauncher, MutableState mutableState2, MutableState mutableState3, int i) {
        this.kind = 0;
        this.first = mutableState;
        this.fourth = managedActivityResultLauncher;
        this.second = mutableState2;
        this.third = mutableState3;
        this.changed = i;
    }

    /**
     * Takes the kind from the caller and swaps the first two arguments into second and first, so
     * the MutableState lands in first; kinds 2, 9 and 11 read that layout.
     */
    public InciComposeContent(Object obj, MutableState mutableState, Object obj2, Function function, int i, int i2) {
        this.kind = i2;
        this.second = obj;
        this.first = mutableState;
        this.third = obj2;
        this.fourth = function;
        this.changed = i;
    }

    /**
     * Takes the kind from the caller and stores the four values in order; the kind must match the
     * types stored, or invoke throws ClassCastException.
     */
    public InciComposeContent(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.changed = i;
    }
}
