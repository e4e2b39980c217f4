/*
 * Lets one class act as both LiveData observers for a View_Topics_List. Index 0 expects DataStatus
 * updates, and every other index expects View_Topics_List_TagsListStruct values.
 */
package com.taldario.natural_remedies;

import androidx.lifecycle.Observer;

import com.taldario.data_structs.DataStatus;

/* Forwards LiveData changes to the View_Topics_List handler selected by caseIndex. */
public final class SwitchTopicsObserver implements Observer {
    public final int caseIndex;
    public final View_Topics_List list;

    public SwitchTopicsObserver(View_Topics_List view_Topics_List, int i) {
        this.caseIndex = i;
        this.list = view_Topics_List;
    }

    @Override
    public final void onChanged(Object obj) {
        // The index order is the reverse of SwitchCategoryObserver, where index 0 takes the list
        // and the default takes DataStatus. Mixing the two numbering schemes causes a cast failure
        // on the first non-null value.
        switch (this.caseIndex) {
            case 0:
                View_Topics_List.onDataStatusChanged(this.list, (DataStatus) obj);
                return;
            default:
                View_Topics_List.onTagsListChanged(this.list, (View_Topics_List_TagsListStruct) obj);
                return;
        }
    }
}
