/*
 * Returns whatever PopupInfoKt.doNothing returns, capturing no state.
 */
package com.taldario.meditation;

import kotlin.jvm.functions.Function0;

public final class PopupInfoSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return PopupInfoKt.doNothing();
    }
}
