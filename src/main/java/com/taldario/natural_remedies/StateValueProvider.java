/*
 * Binds a MutableState to a no-argument function so that a dialog, summary, gallery or click
 * action can work on that state when called. Kinds 0 to 9 each name one method, and every other
 * value reaches the last-news click handler. Every branch passes only the state and returns
 * whatever its method returns, with no other captured input.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// `kind` selects which method the captured state is forwarded to.
public final class StateValueProvider implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateValueProvider(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Object result = switch (kind) {
            case 0 -> Fragment_DetailView_SourceTypeKt$Fragment_DetailView_SourceTypeDialog$3.dismissDialog(state);
            case 1 -> ColorsActivityKt.onColorClick(state);
            case 2 -> DetailViewSummaryViewKt.toggleSummary(state);
            case 3 -> Fragment_Consigli_ComposeKt.onConsigliClick(state);
            case 4 -> Fragment_DetailView_SourceTypeKt.showSourceTypeDialog(state);
            case 5 -> Fragment_DetailView_SourceTypeKt.hideSourceTypeDialog(state);
            case 6 -> Fragment_DetailView_SummaryKt.expandSummary(state);
            case 7 -> Fragment_DetailView_SummaryKt.collapseSummary(state);
            case 8 -> Fragment_VitaSana_ComposeGalleryKt.showGalleryDialog(state);
            case 9 -> Fragment_VitaSana_ComposeGalleryKt.hideGalleryDialog(state);
            default -> LastNewsViewV2ContainerKt.onLastNewsClick(state);
        };
        return result;
    }
}
