/*
 * Passes each text layout result to the similar card handler together with a captured index,
 * language string and MutableState, so the handler can record layout information into that state.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class TextLayoutHandler implements Function1 {
    public final int index;
    public final String language;
    public final MutableState textHeight;

    /**
     * The order is state, language, index. The handler receives them as index, language, state.
     */
    public TextLayoutHandler(MutableState mutableState, String str, int i) {
        this.index = i;
        this.language = str;
        this.textHeight = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        TextLayoutResult textLayoutResult = (TextLayoutResult) obj;
        return Fragment_DetailView_SimilarKt$Fragment_DetailView_Similar_Card$2.onTextLayout(this.index, this.language, this.textHeight, textLayoutResult);
    }
}
