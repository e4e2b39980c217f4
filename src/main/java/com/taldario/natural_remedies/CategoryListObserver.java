/*
 * Observer bound to one View_SectionViewer_Category_List. With id 0, each emitted value is cast to
 * DataStatus and sent to onStatusChanged; with any other id, it is cast to
 * View_SectionViewer_Category_List_Struct and sent to onStructLoaded. Each observed stream needs
 * an instance whose id matches that stream's value type, or the cast fails.
 */
package com.taldario.natural_remedies;

import androidx.lifecycle.Observer;

import com.taldario.data_structs.DataStatus;

public final class CategoryListObserver implements Observer {
    public final int $id;
    public final View_SectionViewer_Category_List list;

    public CategoryListObserver(View_SectionViewer_Category_List view_SectionViewer_Category_List, int n) {
        this.$id = n;
        this.list = view_SectionViewer_Category_List;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.$id) {
            default: {
                View_SectionViewer_Category_List.onStructLoaded(this.list, (View_SectionViewer_Category_List_Struct)object);
                break;
            }
            case 0: {
                View_SectionViewer_Category_List.onStatusChanged(this.list, (DataStatus)object);
            }
        }
    }
}
