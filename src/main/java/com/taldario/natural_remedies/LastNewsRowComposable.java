/*
 * Two-argument function that Compose calls with a Composer and an Integer; it adds a captured row
 * item, text string, row and $changed, then returns the result of a static card routine. Id 0
 * falls out of the switch to the compact row's recomposeRowCard; any other id reaches
 * lastNewsViewV2RowCardUpdate.
 */
package com.taldario.natural_remedies;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class LastNewsRowComposable implements Function2 {
    public final int $id;
    public final int $changed;
    public final LastNewsViewV2StructRowItem item;
    public final LastNewsViewV2StructRow row;
    public final String text;

    /**
     * Of the two trailing ints, the first is stored as $changed and the second as $id, the reverse
     * of the field declaration order.
     */
    public LastNewsRowComposable(LastNewsViewV2StructRowItem lastNewsViewV2StructRowItem, String string, LastNewsViewV2StructRow lastNewsViewV2StructRow, int n, int n2) {
        this.$id = n2;
        this.item = lastNewsViewV2StructRowItem;
        this.text = string;
        this.row = lastNewsViewV2StructRow;
        this.$changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.$id) {
            default: {
                return LastNewsViewV2RowKt.lastNewsViewV2RowCardUpdate(this.item, this.text, this.row, this.$changed, (Composer)object, (Integer)object2);
            }
            case 0: 
        }
        return LastNewsViewV2RowCompactKt.recomposeRowCard(this.item, this.text, this.row, this.$changed, (Composer)object, (Integer)object2);
    }
}
