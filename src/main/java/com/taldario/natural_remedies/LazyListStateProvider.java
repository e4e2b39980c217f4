/*
 * Zero-argument reader over one LazyListState. Id 0 returns getFirstItemTranslationY and any other
 * id returns getFirstItemScrollFraction. The state object itself is handed over on each call
 * rather than a value computed at construction.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class LazyListStateProvider implements Function0 {
    public final int $id;
    public final LazyListState listState;

    public LazyListStateProvider(LazyListState lazyListState, int n) {
        this.$id = n;
        this.listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return LastNewsViewV2ContainerKt.getFirstItemTranslationY(this.listState);
        }
        return LastNewsViewV2ContainerKt.getFirstItemScrollFraction(this.listState);
    }
}
