/*
 * Bundles three zero-argument callbacks into one Function0 class. The constructor stores a target
 * object and an index, and invoke picks the call by index: it casts the target to a Context for
 * indexes 0 and 1, and to a Boolean MutableState for any other index.
 */
package com.taldario.game.memory_images;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class IndexedFunction0 implements Function0 {
    public final int index;
    public final Object target;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return MemoryImagesViewKt$MemoryImagesViewContainer$3$1.invoke$lambda$2$lambda$1(((Context) this.target));
            case 1:
                return MemoryImagesViewKt$MemoryImagesViewContainer$4$2.closeAfterAd((Context) this.target);
            default:
                return MemoryImagesViewKt$MemoryImagesViewContainer$3$2.invoke$lambda$2$lambda$1((MutableState<Boolean>) this.target);
        }
    }

    public IndexedFunction0(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }
}
