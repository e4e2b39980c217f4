/*
 * Observer bound to a View_FoodVitamins. Id 0 passes each value as a DataStatus to
 * applyLoadingStatus, id 1 as a GenericListStruct array to updateListData, and any other id as the
 * same array type to updateSectionList. Id 1 and the default share a value type but reach
 * different handlers, so the id alone decides which one runs.
 */
package com.taldario.natural_remedies;

import androidx.lifecycle.Observer;

import com.taldario.data_structs.DataStatus;
import com.taldario.data_structs.GenericListStruct;

public final class FoodVitaminsObserver implements Observer {
    public final int $id;
    public final View_FoodVitamins vitamins;

    public FoodVitaminsObserver(View_FoodVitamins view_FoodVitamins, int n) {
        this.$id = n;
        this.vitamins = view_FoodVitamins;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.$id) {
            default: {
                View_FoodVitamins.updateSectionList(this.vitamins, (GenericListStruct[])object);
                break;
            }
            case 0: {
                View_FoodVitamins.applyLoadingStatus(this.vitamins, (DataStatus)object);
                break;
            }
            case 1: {
                View_FoodVitamins.updateListData(this.vitamins, (GenericListStruct[])object);
            }
        }
    }
}
