/*
 * Lets one class serve as two different LiveData observers for the same View_Topics_Category. The
 * stored index decides which payload type onChanged expects.
 */
package com.taldario.natural_remedies;

import androidx.lifecycle.Observer;

import com.taldario.data_structs.DataStatus;

/* Forwards LiveData changes to the View_Topics_Category handler selected by caseIndex. */
public final class SwitchCategoryObserver implements Observer {
    public final int caseIndex;
    public final View_Topics_Category category;

    public SwitchCategoryObserver(View_Topics_Category view_Topics_Category, int i) {
        this.caseIndex = i;
        this.category = view_Topics_Category;
    }

    /**
     * The emitted value is cast to the type the selected handler takes. Registering index 0 on a
     * stream that emits a non-null value of another type fails with ClassCastException on that
     * change.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.caseIndex) {
            case 0:
                View_Topics_Category.onTopicsListChanged(this.category, (View_Topics_List_TagsListStructTopicsList) obj);
                return;
            // Any index other than 0 treats the value as a DataStatus.
            default:
                View_Topics_Category.onDataStatusChanged(this.category, (DataStatus) obj);
                return;
        }
    }
}
