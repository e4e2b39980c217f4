/*
 * Exposes two Fragment_DetailView callbacks as a one-argument Kotlin function. The argument's type
 * depends on kind.
 */
package com.taldario.natural_remedies;

import kotlin.jvm.functions.Function1;

// Dispatches to the fragment callback selected by kind.
public final class DetailViewFunction implements Function1 {
    public final int kind;

    public final Fragment_DetailView view;

    public DetailViewFunction(Fragment_DetailView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override public Object invoke(Object arg) {
        // Kind 0 unboxes the argument as a Long, so a null or non-Long argument throws. Every
        // other kind casts it to String for the zoom request.
        switch (kind) {
            case 0 : {
            long l = (Long) arg;
            return Fragment_DetailView.trackNativeAdId(view, l);
            }
            default : {
            String s = (String) arg;
            return Fragment_DetailView.onImageZoomRequested(view, s);
            }
        }
    }
}
