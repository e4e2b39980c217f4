/*
 * Captures the full argument list for a feature button composable and replays it when invoked with
 * a Composer and an integer. All three kinds receive the same arguments in the same order, so kind
 * only picks the variant in FragmentHomev2ComposeViewFeatureButtonKt: 0 is primary, 1 is
 * secondary, and any other value is tertiary.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// `kind` selects which composable body the call is forwarded to.
public final class FeatureButtonComposable implements Function2 {
    public final int kind;
    public final int titleRes;
    public final int iconRes;
    public final String title;
    public final int count;
    public final String subtitle;
    public final Function0 onClick;
    public final int flags;

    /**
     * kind comes last in the constructor, after flags, while the other values are stored in the
     * order the target methods take them.
     */
    public FeatureButtonComposable(int titleRes, int iconRes, String title, int count, String subtitle, Function0 onClick, int flags, int kind) {
        this.kind = kind;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.title = title;
        this.count = count;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Each branch returns the target method's result unchanged; the Composer and Integer casts
        // throw ClassCastException if other types are passed.
        Object result = switch (kind) {
            case 0 -> FragmentHomev2ComposeViewFeatureButtonKt.primaryFeatureButtonRecompose(titleRes, iconRes, title, count, subtitle, onClick, flags, (Composer) composer, (Integer) changed);
            case 1 -> FragmentHomev2ComposeViewFeatureButtonKt.secondaryFeatureButtonRecompose(titleRes, iconRes, title, count, subtitle, onClick, flags, (Composer) composer, (Integer) changed);
            default -> FragmentHomev2ComposeViewFeatureButtonKt.tertiaryFeatureButtonRecompose(titleRes, iconRes, title, count, subtitle, onClick, flags, (Composer) composer, (Integer) changed);
        };
        return result;
    }
}
