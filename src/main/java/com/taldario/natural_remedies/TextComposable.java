/*
 * Captures a text and an integer size and replays them into one of three composable bodies when
 * invoked with a Composer and an integer: a tools title for kind 0, a step line for kind 1 and a
 * button for any other kind.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// `kind` selects which composable body the call is forwarded to.
public final class TextComposable implements Function2 {
    public final int kind;
    public final String text;
    public final int size;

    public TextComposable(String text, int size, int kind) {
        this.kind = kind;
        this.text = text;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object result = switch (kind) {
            // All three bodies take the text and size in the same order; the casts on composer and
            // changed throw ClassCastException for other types.
            case 0 -> FragmentHomev2ComposeViewToolsKt.toolsTitleRecompose(text, size, (Composer) composer, (Integer) changed);
            case 1 -> Fragment_DetailView_Compose_Views_StepLineKt.stepLineRecompose(text, size, (Composer) composer, (Integer) changed);
            default -> WhatsappChannelDetailButtonKt.whatsappButtonRecompose(text, size, (Composer) composer, (Integer) changed);
        };
        return result;
    }
}
