/*
 * Adapts a View_FoodVitamins to the adapter's click callback, passing the clicked position to the
 * vitamin handler when kind is 0 and to the food handler for any other kind.
 */
package com.taldario.natural_remedies;

public final class FoodVitaminsClickCallback implements View_FoodVitamins_Adapter_Callback {

    public final int kind;
    public final View_FoodVitamins vitamins;

    public FoodVitaminsClickCallback(View_FoodVitamins vitamins, int kind) {
        this.kind = kind;
        this.vitamins = vitamins;
    }

    @Override
    public void onClickListener(int position) {
        switch(this.kind) {
            case 0:
                View_FoodVitamins.onVitaminClick(this.vitamins, position);
                break;
            default:
                View_FoodVitamins.onFoodClick(this.vitamins, position);
                break;
        }
    }
}
