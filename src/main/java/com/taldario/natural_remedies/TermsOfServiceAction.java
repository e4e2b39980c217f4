/*
 * Pairs a TermsOfServiceData with a context and, when called, runs the primary terms action for
 * kind 0 or the secondary one for any other kind, returning that method's result.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// `kind` selects which terms-of-service action the call is forwarded to.
public final class TermsOfServiceAction implements Function0 {
    public final int kind;
    public final TermsOfServiceData data;
    public final Context context;

    public TermsOfServiceAction(TermsOfServiceData data, Context context, int kind) {
        this.kind = kind;
        this.data = data;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Object result = switch (kind) {
            case 0 -> TermsOfServiceKt.onPrimaryTermsAction(data, context);
            default -> TermsOfServiceKt.onSecondaryTermsAction(data, context);
        };
        return result;
    }
}
