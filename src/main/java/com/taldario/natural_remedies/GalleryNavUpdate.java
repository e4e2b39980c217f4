/*
 * Holds gallery state, an item list, a Modifier, a callback and an int, and replays them into one
 * of two gallery recomposition functions when Compose calls invoke with a Composer and an int.
 * Both branches pass the same seven arguments in the same order, so the only thing kind changes is
 * which function runs. The stored MutableState and callback are the same objects on each call.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GalleryNavUpdate implements Function2 {
    // Selects the composable that invoke() recomposes.
    public final int kind;
    public final MutableState state;
    public final List items;
    public final Modifier modifier;
    public final Function1 callback;
    public final int changed;

    /**
     * The fifth argument is stored as changed and the sixth as kind.
     */
    public GalleryNavUpdate(MutableState mutableState, List list, Modifier modifier, Function1 function1, int i, int i10) {
        this.kind = i10;
        this.state = mutableState;
        this.items = list;
        this.modifier = modifier;
        this.callback = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // A null second argument throws NullPointerException on unboxing.
                int intValue = ((Integer) obj2).intValue();
                Function1 function1 = this.callback;
                int i = this.changed;
                return FragmentHomev2ComposeGalleryInfoKt.recomposeGalleryInfo(this.state, this.items, this.modifier, function1, i, composer, intValue);
            // Any kind other than 0 recomposes the gallery content rather than the outer gallery
            // info.
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Function1 function12 = this.callback;
                int i10 = this.changed;
                return FragmentHomev2ComposeGalleryInfoKt.recomposeGalleryInfoContent(this.state, this.items, this.modifier, function12, i10, composer2, intValue2);
        }
    }
}
