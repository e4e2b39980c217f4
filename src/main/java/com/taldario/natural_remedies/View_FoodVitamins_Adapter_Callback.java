/*
 * Receives the data index of a tapped row from View_FoodVitamins_Adapter.
 */
package com.taldario.natural_remedies;

public interface View_FoodVitamins_Adapter_Callback {
    void onClickListener(int position);
}
