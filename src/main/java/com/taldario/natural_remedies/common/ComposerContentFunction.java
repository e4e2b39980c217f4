/*
 * Wraps a content Function2 and a captured integer so AdViewComposableKt can rerun its ad
 * container, with the Composer and integer supplied on each invoke; kind 0 selects the flex-height
 * restart and any other value the plain one.
 */
package com.taldario.natural_remedies.common;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ComposerContentFunction implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Function2 content;
    public final /* synthetic */ int changed;

    /**
     * Arguments arrive as (changed, kind, content), so the first int is the forwarded value and
     * the second the selector; swapping them picks the wrong branch and passes the wrong value.
     */
    public /* synthetic */ ComposerContentFunction(int i, int i2, Function2 function2) {
        this.kind = i2;
        this.content = function2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return AdViewComposableKt.restartAdViewComposableContainerFlexHeight(this.content, this.changed, composer, intValue);
            default:
                return AdViewComposableKt.restartAdViewComposableContainer(this.content, this.changed, composer, intValue);
        }
    }
}
