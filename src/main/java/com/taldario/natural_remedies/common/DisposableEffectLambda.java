/*
 * Function1 that receives a DisposableEffectScope and passes it with two stored objects to one of
 * two setup routines: for kind 0 an AdView and Lifecycle go to
 * AdViewComposableKt.rememberAdViewLifecycleEffect, otherwise a LifecycleOwner and MutableState go
 * to ComposeScrollableWithHeaderKt.observeLifecycleEvent. Whatever the chosen routine returns is
 * returned unchanged.
 */
package com.taldario.natural_remedies.common;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdView;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class DisposableEffectLambda implements Function1 {
    public final /* synthetic */ int kind;
    /**
     * Left untyped so either pairing fits; both objects must match the types kind expects, or the
     * casts in invoke fail.
     */
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;

    public /* synthetic */ DisposableEffectLambda(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Cast before branching, so an argument that is not a scope fails whatever the kind.
        DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
        switch (i) {
            case 0:
                return AdViewComposableKt.rememberAdViewLifecycleEffect((AdView) this.first, (Lifecycle) this.second, disposableEffectScope);
            default:
                return ComposeScrollableWithHeaderKt.observeLifecycleEvent((LifecycleOwner) this.first, (MutableState) this.second, disposableEffectScope);
        }
    }
}
