/*
 * Observer for a View_SectionViewer_List. With $id 0, each emitted value is cast to DataStatus and
 * sent to onStatusChanged; with any other id, it is cast to View_SectionViewer_List_Struct and
 * sent to onStructLoaded. Each observed stream needs its own instance with the matching id.
 */
package com.taldario.natural_remedies;

import androidx.lifecycle.Observer;

import com.taldario.data_structs.DataStatus;

public final class SectionViewerListObserver implements Observer {
    public final int $id;
    public final View_SectionViewer_List list;

    public SectionViewerListObserver(View_SectionViewer_List view_SectionViewer_List, int n) {
        this.$id = n;
        this.list = view_SectionViewer_List;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.$id) {
            default: {
                View_SectionViewer_List.onStructLoaded(this.list, (View_SectionViewer_List_Struct)object);
                break;
            }
            case 0: {
                View_SectionViewer_List.onStatusChanged(this.list, (DataStatus)object);
            }
        }
    }
}
