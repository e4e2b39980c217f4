/*
 * Observer that holds a generic Fragment and casts it to the concrete class the id expects before
 * delegating. Id 0 sends an Integer to Fragment_Calendario_Avvento.onMenuItemSelected, 1 sends a
 * String to Fragment_Item_V2.onSearchTermChanged, and 2 sends an Integer to
 * Fragment_Item_V2_SingleList.runViewCreatedCallback. Any other id sends a DataStatus to
 * View_FoodVitamins_List_Fragment.dispatchLoadingStatus.
 */
package com.taldario.natural_remedies;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.taldario.data_structs.DataStatus;

public final class FragmentObserver implements Observer {
    public final int $id;
    public final Fragment fragment;

    public FragmentObserver(Fragment fragment, int n) {
        this.$id = n;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // The field is typed only as Fragment, so pairing the wrong fragment with an id compiles
        // but throws ClassCastException when the first value arrives.
        switch (this.$id) {
            default: {
                View_FoodVitamins_List_Fragment.dispatchLoadingStatus((View_FoodVitamins_List_Fragment)this.fragment, (DataStatus)object);
                break;
            }
            case 2: {
                Fragment_Item_V2_SingleList.runViewCreatedCallback((Fragment_Item_V2_SingleList)this.fragment, (Integer)object);
                break;
            }
            case 1: {
                Fragment_Item_V2.onSearchTermChanged((Fragment_Item_V2)this.fragment, (String)object);
                break;
            }
            case 0: {
                Fragment_Calendario_Avvento.onMenuItemSelected((Fragment_Calendario_Avvento)this.fragment, (Integer)object);
            }
        }
    }
}
