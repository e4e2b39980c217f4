/*
 * Submit callback for the glass-registration dialogs that bundles a coroutine scope, a Context,
 * the water content and five state holders. The constructor used decides which handler runs, not
 * any argument. The first constructor sets variant 0 and routes to submitExample in the custom
 * dialog. The second sets variant 1 and routes to launchIfNotLoading in the quantity dialog. Both
 * handlers receive the eight values in the same order.
 */
package com.taldario.water.components;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.taldario.water.structs.DataCdnAppContentWater;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class RegisterGlassDialogAction implements Function0 {
    public final int variant;
    public final MutableState firstState;
    public final CoroutineScope scope;
    public final MutableState secondState;
    public final DataCdnAppContentWater waterContent;
    public final Context context;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;

    /**
     * Variant 0 constructor. Its parameters start with waterContent, while the overload starts
     * with a state, which keeps the two signatures distinct.
     */
    public RegisterGlassDialogAction(DataCdnAppContentWater waterContent, MutableState firstState, MutableState secondState, CoroutineScope scope, Context context, MutableState thirdState, MutableState fourthState, MutableState fifthState) {
        this.variant = 0;
        this.firstState = firstState;
        this.scope = scope;
        this.secondState = secondState;
        this.waterContent = waterContent;
        this.context = context;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    /**
     * Variant 1 constructor. Passing arguments in the other overload's order picks the other
     * handler without any error.
     */
    public RegisterGlassDialogAction(MutableState firstState, CoroutineScope scope, MutableState secondState, DataCdnAppContentWater waterContent, Context context, MutableState thirdState, MutableState fourthState, MutableState fifthState) {
        this.variant = 1;
        this.firstState = firstState;
        this.scope = scope;
        this.secondState = secondState;
        this.waterContent = waterContent;
        this.context = context;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return RegisterGlassDialogCustomKt$RegisterGlassDialogCustom$3$1.submitExample(this.firstState, this.scope, this.secondState, this.waterContent, this.context, this.thirdState, this.fourthState, this.fifthState);
            default:
                return RegisterGlassDialogQuantityKt$RegisterGlassDialogQuantity$3$1.launchIfNotLoading(this.firstState, this.scope, this.secondState, this.waterContent, this.context, this.thirdState, this.fourthState, this.fifthState);
        }
    }
}
