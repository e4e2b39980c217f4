/*
 * Observer for a View_FoodVitamins_Detail that routes each emitted value by $id. Id 0 treats the
 * value as a DataStatus for dispatchLoadingStatus; any other id treats it as a
 * FoodVitamins_DetailStruct for dispatchDataLoaded. A value of the wrong type for the id fails at
 * the cast.
 */
package com.taldario.natural_remedies;

import androidx.lifecycle.Observer;

import com.taldario.data_structs.DataStatus;
import com.taldario.data_structs.FoodVitamins_DetailStruct;

public final class FoodVitaminsDetailObserver implements Observer {
    public final int $id;
    public final View_FoodVitamins_Detail detail;

    public FoodVitaminsDetailObserver(View_FoodVitamins_Detail view_FoodVitamins_Detail, int n) {
        this.$id = n;
        this.detail = view_FoodVitamins_Detail;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.$id) {
            default: {
                View_FoodVitamins_Detail.dispatchDataLoaded(this.detail, (FoodVitamins_DetailStruct)object);
                break;
            }
            case 0: {
                View_FoodVitamins_Detail.dispatchLoadingStatus(this.detail, (DataStatus)object);
            }
        }
    }
}
