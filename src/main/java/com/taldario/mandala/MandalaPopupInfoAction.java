/*
 * Captures nothing, and every call returns the result of PopupMandalaInfoKt.a().
 */
package com.taldario.mandala;

import kotlin.jvm.functions.Function0;

public final class MandalaPopupInfoAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return PopupMandalaInfoKt.a();
    }
}
