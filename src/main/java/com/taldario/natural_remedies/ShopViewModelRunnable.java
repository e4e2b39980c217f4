/*
 * Runs one of two update methods on a ShopView_ViewModel when executed as a Runnable: the primary
 * one for kind 0 and the secondary one for any other kind.
 */
package com.taldario.natural_remedies;

public final class ShopViewModelRunnable implements Runnable {

    public final int kind;
    public final ShopView_ViewModel model;

    public ShopViewModelRunnable(ShopView_ViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void run() {
        switch(this.kind) {
            case 0:
                ShopView_ViewModel.runPrimaryUpdate(this.model);
                break;
            default:
                ShopView_ViewModel.runSecondaryUpdate(this.model);
                break;
        }
    }
}
