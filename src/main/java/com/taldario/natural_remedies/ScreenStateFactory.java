/*
 * Holds a single target whose type depends on kind and runs a no-argument action on it. Kinds 0 to
 * 2 call a close method on one of three activities, and kind 3 handles a calendar index change.
 * Any other kind handles a premium screen scroll.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

// `kind` selects which method the captured target is forwarded to.
public final class ScreenStateFactory implements Function0 {
    public final int kind;
    /**
     * Typed as Object because it holds an activity, a MutableIntState or a ScrollState depending
     * on kind.
     */
    public final Object target;

    public ScreenStateFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object result = switch (kind) {
            case 0 -> ColorsActivity$onCreate$1$1.closeColorsActivity((ColorsActivity) target);
            case 1 -> LastNewsViewV2$onCreate$1$1$1.closeLastNewsActivity((LastNewsViewV2) target);
            case 2 -> TermsOfService$onCreate$1$1$1$1.closeTermsOfService((TermsOfService) target);
            case 3 -> CalendarListViewContainerKt.onCalendarIndexChange((MutableIntState) target);
            default -> Fragment_Premium_V2Kt.onPremiumScroll((ScrollState) target);
        };
        return result;
    }
}
