/*
 * Defers a call to one of two static Fragment_DetailView methods so the work can be posted and run
 * later. The call receives the captured fragment, payload and string.
 */
package com.taldario.natural_remedies;

import com.taldario.data_structs.GenericDetail;
import com.taldario.structs.DetaiListStruct;

/* Runs the Fragment_DetailView detail handler selected by caseIndex. */
public final class SwitchDetailRunnable implements Runnable {
    public final int caseIndex;

    /**
     * payload stays untyped until run(). It must be a GenericDetail for index 0 and a
     * DetaiListStruct for any other index; a non-null payload of another type makes the cast in
     * run() throw.
     */
    public SwitchDetailRunnable(Fragment_DetailView fragment_DetailView, Object obj, String str, int i) {
        this.caseIndex = i;
        this.fragment = fragment_DetailView;
        this.payload = obj;
        this.text = str;
    }

    public final Fragment_DetailView fragment;

    public final Object payload;

    public final String text;

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                Fragment_DetailView.showGenericDetail(this.fragment, (GenericDetail) this.payload, this.text);
                return;
            default:
                Fragment_DetailView.showDetailList(this.fragment, (DetaiListStruct) this.payload, this.text);
                return;
        }
    }
}
