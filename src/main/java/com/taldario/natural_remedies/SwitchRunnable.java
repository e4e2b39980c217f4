/*
 * Defers one of ten two-value tasks, mostly response handlers and setters on detail, list and
 * search screens, into a Runnable that can be run later. The constructor stores the index and two
 * untyped values, and run() casts them to the types the selected static method needs. Cases 0, 1,
 * 2, 6 and 8 pass a String as argument to their handler.
 */
package com.taldario.natural_remedies;

import android.content.SharedPreferences;

import com.taldario.structs.DoInBackgroundDelegate;
import com.taldario.utilities.DbManage;
import com.taldario.utilities.FutureHandler;

import java.util.ArrayList;

/* Runs the two-argument task selected by caseIndex. */
public final class SwitchRunnable implements Runnable {
    public final int caseIndex;
    public final Object receiver;
    public final Object argument;

    public SwitchRunnable(Object obj, Object obj2, int i) {
        this.caseIndex = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                DetailView$1.handleResponse((DetailView$1) this.receiver, (String) this.argument);
                return;
            case 1:
                Fragment_BlogViaggi$2.handleResponse((Fragment_BlogViaggi$2) this.receiver, (String) this.argument);
                return;
            case 2:
                Fragment_Item_V2_SingleList$1.handleResponse((Fragment_Item_V2_SingleList$1) this.receiver, (String) this.argument);
                return;
            case 3:
                DetailView.applyList((DetailView) this.receiver, (ArrayList) this.argument);
                return;
            case 4:
                DetailView.applyDatabase((DetailView) this.receiver, (DbManage) this.argument);
                return;
            case 5:
                // Unlike the neighbouring cases, receiver here is the SharedPreferences and
                // argument the fragment, so callers must pass them in that order.
                Fragment_DetailView.applyPreferences((SharedPreferences) this.receiver, (Fragment_DetailView) this.argument);
                return;
            case 6:
                Fragment_Search$ArrayListFragment$SearchNow$1.handleSearchResult((Fragment_Search.ArrayListFragment) this.receiver, (String) this.argument);
                return;
            case 7:
                Fragment_Shop_v2.handleFuture((Fragment_Shop_v2) this.receiver, (FutureHandler) this.argument);
                return;
            case 8:
                View_SectionViewer_List_ViewModel.handleResponse((View_SectionViewer_List_ViewModel) this.receiver, (String) this.argument);
                return;
            default:
                // The default passes argument to _ApiV2.deliverBackgroundResult without a cast, so
                // any object reaches the DoInBackgroundDelegate. Any index other than 0 through 8
                // also lands here.
                _ApiV2.deliverBackgroundResult((DoInBackgroundDelegate) this.receiver, this.argument);
                return;
        }
    }
}
