/*
 * Adapts five composable restart functions to Kotlin's two-argument function shape. The Composer
 * and a boxed Integer arrive as Objects and are unwrapped, then forwarded with the captured
 * function and flags to whichever composable the kind picks. The result returned is whatever that
 * function returns.
 */
package com.taldario.game.flow_direction;

import androidx.compose.runtime.Composer;

import com.taldario.game.words_finder.TryAgainKt;
import com.taldario.game.words_finder.WordsFinderViewKt;
import com.taldario.meditation.MeditationViewContainerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared recompose lambda: kind selects which composable is restarted.
public final class ComposableDispatcher implements Function2 {
    public final int flags;
    public final Function0 function;
    public final int kind;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        // The second argument must be a non-null Integer, because unboxing a null throws
        // NullPointerException.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return FlowDirectionViewKt.invokeFlowDirectionViewContainer(this.function, this.flags, composer, intValue);
            case 1:
                return TryAgainKt.recomposeTryAgain(this.function, this.flags, composer, intValue);
            case 2:
                return TryAgainKt.recomposeTryAgainSmall(this.function, this.flags, composer, intValue);
            case 3:
                return WordsFinderViewKt.invokeWordsFinderViewContainer(this.function, this.flags, composer, intValue);
            // Kind 4 and any other value not matched above restart the meditation view.
            default:
                return MeditationViewContainerKt.recomposeMeditationCompose(this.function, this.flags, composer, intValue);
        }
    }

    /**
     * The first int is stored as flags and the second as kind, so ComposableDispatcher(5, 1, f)
     * restarts the try-again view with flags 5.
     */
    public ComposableDispatcher(int i, int i2, Function0 function0) {
        this.kind = i2;
        this.function = function0;
        this.flags = i;
    }
}
