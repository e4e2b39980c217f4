/*
 * Stores a context, a message struct and a list so that a later OpenView call can open the
 * matching message screen. Kinds 0 to 6 each name one opener, and any other value uses the row
 * opener in LastNewsViewV2RowKt. Every branch receives the same three values in the same order.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import com.taldario.structs.DataMessageStruct;

import java.util.ArrayList;

// `kind` selects which view-opening method the call is forwarded to.
public final class OpenViewAction implements _AppInterface {
    public final int kind;
    public final Context context;
    public final DataMessageStruct struct;
    public final ArrayList list;

    public OpenViewAction(Context context, DataMessageStruct struct, ArrayList list, int kind) {
        this.kind = kind;
        this.context = context;
        this.struct = struct;
        this.list = list;
    }

    /**
     * Takes the same values as the first constructor with the list and struct parameters swapped;
     * both produce identical objects from the same values, so callers may use either order.
     */
    public OpenViewAction(Context context, ArrayList list, DataMessageStruct struct, int kind) {
        this.kind = kind;
        this.context = context;
        this.list = list;
        this.struct = struct;
    }

    @Override
    public final void OpenView() {
        switch (kind) {
            case 0 -> Fragment_VitaSana_ComposeGalleryKt$Fragment_VitaSana_ComposeGallery$2$2.openMessageView(context, struct, list);
            case 1 -> CalendarListViewContainerKt.openCalendarMessage(context, struct, list);
            case 2 -> FragmentHomev2ComposeViewToolsKt.openToolsMessage(context, struct, list);
            case 3 -> Fragment_ProblemFiltered.ContentAdapter.openProblemMessage(context, struct, list);
            case 4 -> Fragment_Scienza.ContentAdapter.openScienzaMessage(context, struct, list);
            case 5 -> Fragment_Search.ContentAdapter.openSearchMessage(context, struct, list);
            case 6 -> LastNewsViewV2RowCompactKt.openCompactRowMessage(context, struct, list);
            default -> LastNewsViewV2RowKt.openRowMessage(context, struct, list);
        }
    }
}
