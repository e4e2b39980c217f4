/*
 * Stateless one-argument function whose kind picks one of three targets: building an ad view from
 * a Context, or configuring a kotlinx JsonBuilder for AppGlobalConfigEdge or for AppStatsFlow.
 */
package com.taldario.natural_remedies.common;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

public final /* synthetic */ class ContextJsonLambda implements Function1 {
    public final /* synthetic */ int kind;

    public /* synthetic */ ContextJsonLambda(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AdNativeComposeViewKt.createAdView((Context) obj);
            case 1:
                return AppGlobalConfigEdge.configureJson((JsonBuilder) obj);
            default:
                return AppStatsFlow.configureJson((JsonBuilder) obj);
        }
    }
}
