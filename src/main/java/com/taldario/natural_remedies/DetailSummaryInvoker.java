/*
 * Pairs a Function1 callback with one GenericDetailTextFormattedSection as a no-argument Kotlin
 * function. Calling it forwards both to a section-click handler, and kind chooses which one.
 */
package com.taldario.natural_remedies;

import com.taldario.data_structs.GenericDetailTextFormattedSection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Dispatches to the summary section lambda selected by kind.
public final class DetailSummaryInvoker implements Function0 {

    public final int kind;
    public final Function1 onChange;
    public final GenericDetailTextFormattedSection section;

    public DetailSummaryInvoker(Function1 onChange, GenericDetailTextFormattedSection section, int kind) {
        this.kind = kind;
        this.onChange = onChange;
        this.section = section;
    }

    @Override
    public Object invoke() {
        // Kind 0 goes to the summary view's handler. Any other value goes to the detail fragment's
        // handler, which receives the same callback and section.
        switch (kind) {
            case 0: return DetailViewSummaryViewKt.onSummarySectionClick(onChange, section);
            default: return Fragment_DetailView_SummaryKt.onDetailSectionClick(onChange, section);
        }
    }
}
