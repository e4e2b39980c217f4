/*
 * One-argument function that takes a LazyListScope and adds a captured row's items to it through
 * one of two addRowItems routines with the same shape. Id 0 uses the compact-row version and any
 * other id the standard row version.
 */
package com.taldario.natural_remedies;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function1;

public final class LastNewsRowLazyScope implements Function1 {
    public final int $id;
    public final LastNewsViewV2StructRow row;

    public LastNewsRowLazyScope(LastNewsViewV2StructRow lastNewsViewV2StructRow, int n) {
        this.$id = n;
        this.row = lastNewsViewV2StructRow;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.$id) {
            default: {
                return LastNewsViewV2RowKt.addRowItems(this.row, (LazyListScope)object);
            }
            case 0: 
        }
        return LastNewsViewV2RowCompactKt.addRowItems(this.row, (LazyListScope)object);
    }
}
