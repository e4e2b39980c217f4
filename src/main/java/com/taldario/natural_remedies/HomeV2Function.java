/*
 * Exposes three FragmentHomev2 reactions as a one-argument Kotlin function. The argument is cast
 * to the type the chosen handler needs.
 */
package com.taldario.natural_remedies;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Dispatches to the home fragment callback selected by kind.
public final class HomeV2Function implements Function1 {
    public final int kind;

    public final FragmentHomev2 fragment;

    public HomeV2Function(FragmentHomev2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override public Object invoke(Object arg) {
        // Kind 0 expects an Integer page index, kind 1 a Boolean, and any other kind a List. The
        // List is passed on as a raw List without any check of its elements.
        switch (kind) {
            case 0 : {
            int i = (Integer) arg;
            return FragmentHomev2$onViewCreated$2$1.selectViewPagerItem(fragment, i);
            }
            case 1 : {
            Boolean so = (Boolean) arg;
            return FragmentHomev2.onPremiumChanged(fragment, so);
            }
            default : {
            List list = (List) arg;
            return FragmentHomev2.onNewsLoaded(fragment, list);
            }
        }
    }
}
