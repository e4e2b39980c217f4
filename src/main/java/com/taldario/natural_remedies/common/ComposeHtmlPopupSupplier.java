/*
 * Stateless zero-argument function returning whatever ComposeGenericHtmlPopupKt.noOpUnit returns,
 * for places that require a Function0 callback.
 */
package com.taldario.natural_remedies.common;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ComposeHtmlPopupSupplier implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ComposeGenericHtmlPopupKt.noOpUnit();
    }
}
