/*
 * Grid-building lambda that takes a LazyGridScope and hands it to populateGlassGrid together with
 * the water content and four captured state holders, so the grid items can read and write those
 * states.
 */
package com.taldario.water.components;

import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.runtime.MutableState;

import com.taldario.water.structs.DataCdnAppContentWater;

import kotlin.jvm.functions.Function1;

public final class GlassGridContent implements Function1 {
    public final DataCdnAppContentWater waterContent;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;

    /**
     * The constructor takes its arguments in a different order from populateGlassGrid, which takes
     * waterContent first, so keep the positions matched when adding parameters.
     */
    public GlassGridContent(MutableState firstState, MutableState secondState, DataCdnAppContentWater waterContent, MutableState thirdState, MutableState fourthState) {
        this.waterContent = waterContent;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke(Object obj) {
        return RegisterGlassDialogQuantityKt$RegisterGlassDialogQuantity$3$1.populateGlassGrid(this.waterContent, this.firstState, this.secondState, this.thirdState, this.fourthState, (LazyGridScope) obj);
    }
}
