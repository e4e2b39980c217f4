/*
 * Two-argument function that Compose calls with a Composer and an Integer; it adds three captured
 * values plus $changed and hands them to the static routine chosen by $id. The three captures are
 * stored as Object and cast only inside invoke, so each id expects a particular type in each
 * field. Three constructors fill the same fields from different argument orders.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ComposeStateFunction implements Function2 {
    public final int $changed;
    public final int $id;
    public final Object $state;
    public final Object firstCapture;
    public final Object secondCapture;

    /**
     * Puts the first argument in $state, the String in secondCapture and the Function0 in
     * firstCapture. This layout fits id 3, which reads $state as a String, and the default branch,
     * which reads $state as a ScrollState.
     */
    public ComposeStateFunction(Object object, String string, Function0 function0, int n, int n2) {
        this.$id = n2;
        this.$state = object;
        this.secondCapture = string;
        this.firstCapture = function0;
        this.$changed = n;
    }

    /**
     * Stores its arguments in the order state, first, second. That fits id 2 (a List and a
     * FontFamily) and id 4 (a Function0 and a Function4). It also fits id 0, which reads
     * firstCapture as a Function0 and secondCapture as a second MutableState.
     */
    public ComposeStateFunction(MutableState mutableState, Object object, Object object2, int n, int n2) {
        this.$id = n2;
        this.$state = mutableState;
        this.firstCapture = object;
        this.secondCapture = object2;
        this.$changed = n;
    }

    /**
     * Here the first argument goes to firstCapture and the MutableState to $state. That is the
     * layout id 1 reads, with a Modifier in firstCapture and a FontFamily in secondCapture.
     */
    public ComposeStateFunction(Object object, MutableState mutableState, Object object2, int n, int n2) {
        this.$id = n2;
        this.firstCapture = object;
        this.$state = mutableState;
        this.secondCapture = object2;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Every cast below runs at recomposition time, so a capture placed by the wrong
        // constructor for its id throws ClassCastException then, not when the object is built.
        switch (this.$id) {
            default: {
                return Fragment_Premium_V2Kt.recomposeButtonBottom((ScrollState)this.$state, (String)this.secondCapture, (Function0)this.firstCapture, this.$changed, (Composer)object, (Integer)object2);
            }
            case 4: {
                return Fragment_DetailView_SimilarKt.recomposeContainer((MutableState)this.$state, (Function0)this.firstCapture, (Function4)this.secondCapture, this.$changed, (Composer)object, (Integer)object2);
            }
            case 3: {
                return FragmentHomev2ComposeViewToolsKt.recomposeToolsButton((String)this.$state, (String)this.secondCapture, (Function0)this.firstCapture, this.$changed, (Composer)object, (Integer)object2);
            }
            case 2: {
                return FragmentHomev2ComposeGalleryInfoKt.invokeGalleryTitle((MutableState)this.$state, (List)this.firstCapture, (FontFamily)this.secondCapture, this.$changed, (Composer)object, (Integer)object2);
            }
            case 1: {
                return FragmentHomev2ComposeGalleryInfoKt.invokeGalleryInfoTopText((Modifier)this.firstCapture, (MutableState)this.$state, (FontFamily)this.secondCapture, this.$changed, (Composer)object, (Integer)object2);
            }
            case 0: 
        }
        return ColorsActivityKt.updateColorTopBar((MutableState)this.$state, (MutableState)this.secondCapture, (Function0)this.firstCapture, this.$changed, (Composer)object, (Integer)object2);
    }
}
