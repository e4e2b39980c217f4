/*
 * One-argument function whose stored receiver type depends on $id; invoke casts both the receiver
 * and its argument to that id's types and returns the result of one static handler. Id 0 pairs an
 * Activity with a DisposableEffectScope, 1 a MutableFloatState with LayoutCoordinates, 2 a
 * MutableIntState with an IntSize, 3 a Fragmet_Problem with a String, and any other id a
 * ProgressBar with a DataStatus.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.widget.ProgressBar;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.IntSize;

import com.taldario.data_structs.DataStatus;

import kotlin.jvm.functions.Function1;

public final class ComposeEffectFunction implements Function1 {
    public final int $id;
    public final Object $receiver;

    public ComposeEffectFunction(Object object, int n) {
        this.$id = n;
        this.$receiver = object;
    }

    @Override
    public final Object invoke(Object object) {
        // A receiver or argument of the wrong type for the id fails here with ClassCastException,
        // not at construction, so the mismatch surfaces only on the first call.
        switch (this.$id) {
            default: {
                return ShopView_List.showLoading((ProgressBar)this.$receiver, (DataStatus)object);
            }
            case 3: {
                return Fragmet_Problem.onSearchTextChanged((Fragmet_Problem)this.$receiver, (String)object);
            }
            case 2: {
                return FragmentHomev2ComposeViewFeatureButtonKt.onWidthMeasured((MutableIntState)this.$receiver, (IntSize)object);
            }
            case 1: {
                return FragmentHomev2ComposeViewBoxMenuKt.onMenuPositioned((MutableFloatState)this.$receiver, (LayoutCoordinates)object);
            }
            case 0: 
        }
        return ColorsActivityKt.keepScreenOnEffect((Activity)this.$receiver, (DisposableEffectScope)object);
    }
}
