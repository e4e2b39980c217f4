/*
 * Captures the arguments of one of two composable calls so the call can be replayed later as a
 * Function2 taking a Composer and an Integer. The first constructor stores the arguments for
 * ComposeScrollableWithHeaderKt.updateComposeScrollableWithHeader and sets kind to 0; the second
 * stores those for MemoryImagesViewKt.recomposeMemorySingleCard and sets kind to 1. Both share the
 * same fields, so what source, data and content hold depends on kind, and invoke casts them back
 * to match. All fields are final, so each replay passes the same captured values with only the
 * Composer and integer changing.
 */
package com.taldario.natural_remedies.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.taldario.game.memory_images.MemoryImagesStruct;
import com.taldario.game.memory_images.MemoryImagesViewKt;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final /* synthetic */ class ComposeScrollableContent implements Function2 {
    /**
     * Set only by the constructors, to 0 for the scrollable-header call and 1 for the memory-card
     * call; invoke treats every nonzero value as the memory-card case.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ MutableState state;
    /**
     * A Function1 when kind is 0 and a MemoryImagesStruct when kind is 1.
     */
    public final /* synthetic */ Object source;
    public final /* synthetic */ MutableState secondState;
    /**
     * A List when kind is 0 and a String when kind is 1.
     */
    public final /* synthetic */ Object data;
    public final /* synthetic */ int index;
    public final /* synthetic */ MutableState thirdState;
    public final /* synthetic */ MutableState fourthState;
    /**
     * A Function3 for kind 0 and a Function0 for kind 1, typed as their common Function supertype
     * so one field serves both.
     */
    public final /* synthetic */ Function content;
    /**
     * Captured at construction and forwarded untouched as the target's changed argument, separate
     * from the integer that invoke receives.
     */
    public final /* synthetic */ int changed;

    /**
     * Parameter order differs from the other constructor: the Function1 comes first and the List
     * sits between the third and fourth states.
     */
    public /* synthetic */ ComposeScrollableContent(Function1 function1, MutableState mutableState, MutableState mutableState2, int i, MutableState mutableState3, List list, MutableState mutableState4, Function3 function3, int i2) {
        this.kind = 0;
        this.source = function1;
        this.state = mutableState;
        this.secondState = mutableState2;
        this.index = i;
        this.thirdState = mutableState3;
        this.data = list;
        this.fourthState = mutableState4;
        this.content = function3;
        this.changed = i2;
    }

    public /* synthetic */ ComposeScrollableContent(MutableState mutableState, MemoryImagesStruct memoryImagesStruct, MutableState mutableState2, String str, int i, MutableState mutableState3, MutableState mutableState4, Function0 function0, int i2) {
        this.kind = 1;
        this.state = mutableState;
        this.source = memoryImagesStruct;
        this.secondState = mutableState2;
        this.data = str;
        this.index = i;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.content = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // Unboxing throws NullPointerException on a null second argument, and a
                // non-Integer throws ClassCastException.
                int intValue = ((Integer) obj2).intValue();
                Function3 content = (Function3) this.content;
                int changed = this.changed;
                // Arguments follow the target's order, with the captured changed value placed
                // before the Composer and the invoke-time integer last.
                return ComposeScrollableWithHeaderKt.updateComposeScrollableWithHeader((Function1) this.source, this.state, this.secondState, this.index, this.thirdState, (List) this.data, this.fourthState, content, changed, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                Function0 content2 = (Function0) this.content;
                int changed2 = this.changed;
                // Same layout as the other branch: captured values first, then changed, the
                // Composer, and the integer received by invoke.
                return MemoryImagesViewKt.recomposeMemorySingleCard(this.state, (MemoryImagesStruct) this.source, this.secondState, (String) this.data, this.index, this.thirdState, this.fourthState, content2, changed2, composer2, intValue2);
            }
        }
    }
}
