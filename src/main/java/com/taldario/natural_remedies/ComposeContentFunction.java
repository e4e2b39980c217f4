/*
 * Two-argument function that Compose calls with a Composer and an Integer. It passes those,
 * together with a captured Function0 and the captured $changed, to one static composable routine
 * chosen by $id, and returns that routine's result. The id and both captures are fixed at
 * construction.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentFunction implements Function2 {
    public final int $changed;
    public final Function0 content;
    public final int $id;

    /**
     * The parameter order differs from the field order: the first int becomes $changed and the
     * second becomes $id, so swapping them quietly selects a different routine.
     */
    public ComposeContentFunction(int n, int n2, Function0 function0) {
        this.$id = n2;
        this.content = function0;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Ids 1 to 4 select the feature button, the YouTube button, the language switcher and the
        // news container. Id 0 falls out to the colors-activity call below, and any other id
        // reaches default, the starred share item.
        switch (this.$id) {
            default: {
                return ShareViewKt.updateSingleShareItemStarred(this.content, this.$changed, (Composer)object, (Integer)object2);
            }
            case 4: {
                return LastNewsViewV2ContainerKt.recomposeContainer(this.content, this.$changed, (Composer)object, (Integer)object2);
            }
            case 3: {
                return Fragment_DetailView_LangaugeSwitcherKt.renderLanguageSwitcher(this.content, this.$changed, (Composer)object, (Integer)object2);
            }
            case 2: {
                return Fragment_DetailViewYoutubeButtonKt.recomposeYoutubeButton(this.content, this.$changed, (Composer)object, (Integer)object2);
            }
            case 1: {
                return FragmentHomev2ComposeViewFeatureButtonKt.recomposeFeatureButton(this.content, this.$changed, (Composer)object, (Integer)object2);
            }
            case 0: 
        }
        return ColorsActivityKt.updateColorsActivityComposeView(this.content, this.$changed, (Composer)object, (Integer)object2);
    }
}
