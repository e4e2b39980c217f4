/*
 * Function0 that stands in for one of three click handlers and passes the wrapped callback to it
 * when invoked. Variant 0 routes to the custom glass dialog's confirm, 1 to the quantity dialog's
 * confirm, and any other value to the single button handler. The handler's result is returned
 * unchanged.
 */
package com.taldario.water.components;

import kotlin.jvm.functions.Function0;

public final class CallbackForwarder implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final Function0 callback;

    public CallbackForwarder(Function0 function0, int variant) {
        this.variant = variant;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return RegisterGlassDialogCustomKt.onCustomConfirmClick(this.callback);
            case 1:
                return RegisterGlassDialogQuantityKt.onQuantityConfirmClick(this.callback);
            default:
                return SingleButtonKt.onButtonClick(this.callback);
        }
    }
}
