/*
 * Binds one AdView to a function of Context, and on each call forwards that AdView and the given
 * Context to one of four AdViewComposableKt resolvers chosen by the kind fixed at construction.
 */
package com.taldario.natural_remedies.common;

import android.content.Context;

import com.google.android.gms.ads.AdView;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class AdViewContextFunction implements Function1 {
    /**
     * Selects the resolver: 0, 1 and 2 pick specific ones, while any other value, negatives
     * included, falls through to resolveAdView.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ AdView adView;

    public /* synthetic */ AdViewContextFunction(AdView adView, int i) {
        this.kind = i;
        this.adView = adView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AdViewComposableKt.resolveFlexHeightAdView(this.adView, (Context) obj);
            case 1:
                return AdViewComposableKt.resolveFlexHeightAdViewFallback(this.adView, (Context) obj);
            case 2:
                return AdViewComposableKt.resolveComposableAdView(this.adView, (Context) obj);
            default:
                return AdViewComposableKt.resolveAdView(this.adView, (Context) obj);
        }
    }
}
