/*
 * Zero-argument action that captures everything a news card tap handler receives: the text, the
 * row, the item, an Activity and a Context. On invoke, id 0 calls the compact row's
 * handleRowCardClick and any other id calls onCardClick, both with the same five values in the
 * same order. Unlike the other row helpers, it carries no $changed.
 */
package com.taldario.natural_remedies;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class LastNewsRowProvider implements Function0 {
    public final int $id;
    public final Activity activity;
    public final Context context;
    public final LastNewsViewV2StructRowItem item;
    public final LastNewsViewV2StructRow row;
    public final String text;

    public LastNewsRowProvider(String string, LastNewsViewV2StructRow lastNewsViewV2StructRow, LastNewsViewV2StructRowItem lastNewsViewV2StructRowItem, Activity activity, Context context, int n) {
        this.$id = n;
        this.text = string;
        this.row = lastNewsViewV2StructRow;
        this.item = lastNewsViewV2StructRowItem;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            default: {
                return LastNewsViewV2RowKt.onCardClick(this.text, this.row, this.item, this.activity, this.context);
            }
            case 0: 
        }
        return LastNewsViewV2RowCompactKt.handleRowCardClick(this.text, this.row, this.item, this.activity, this.context);
    }
}
