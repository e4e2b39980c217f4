/*
 * Compose function that captures one LastNewsViewV2StructRow and $changed. Given a Composer and an
 * Integer, it calls recomposeRowCompact when $id is 0 and lastNewsViewV2RowUpdate otherwise,
 * returning that routine's result. Of the two trailing constructor ints, n becomes $changed and n2
 * becomes $id.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class LastNewsRowComposeContent implements Function2 {
    public final int $id;
    public final int $changed;
    public final LastNewsViewV2StructRow row;

    public LastNewsRowComposeContent(LastNewsViewV2StructRow lastNewsViewV2StructRow, int n, int n2) {
        this.$id = n2;
        this.row = lastNewsViewV2StructRow;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.$id) {
            default: {
                return LastNewsViewV2RowKt.lastNewsViewV2RowUpdate(this.row, this.$changed, (Composer)object, (Integer)object2);
            }
            case 0: 
        }
        return LastNewsViewV2RowCompactKt.recomposeRowCompact(this.row, this.$changed, (Composer)object, (Integer)object2);
    }
}
