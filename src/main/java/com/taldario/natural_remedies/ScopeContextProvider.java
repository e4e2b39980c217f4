/*
 * Captures a coroutine scope and a context so that a no-argument call can run one of three feature
 * click handlers in FragmentHomev2ComposeViewFeatureButtonKt. Kinds 0 and 1 pick the primary and
 * secondary handler, and every other value picks the tertiary one. The handler's return value is
 * passed back unchanged.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

// `kind` selects which click handler the call is forwarded to.
public final class ScopeContextProvider implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final Context context;

    public ScopeContextProvider(CoroutineScope scope, Context context, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Object result = switch (kind) {
            case 0 -> FragmentHomev2ComposeViewFeatureButtonKt.onPrimaryFeatureClick(scope, context);
            case 1 -> FragmentHomev2ComposeViewFeatureButtonKt.onSecondaryFeatureClick(scope, context);
            default -> FragmentHomev2ComposeViewFeatureButtonKt.onTertiaryFeatureClick(scope, context);
        };
        return result;
    }
}
