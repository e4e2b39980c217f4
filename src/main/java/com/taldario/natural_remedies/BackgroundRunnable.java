/*
 * Runnable that carries one receiver object and an integer id set at construction; run casts the
 * receiver to the type that id expects and calls a single static routine with it. Because the cast
 * depends on the id, the receiver must match it: id 8 needs a View_Topics_List_ViewModel and id 9
 * a SubApp, or run throws ClassCastException. Nothing is returned, so each routine's side effects
 * are the whole result.
 */
package com.taldario.natural_remedies;

import android.view.View;

import com.taldario.structs.DoInBackgroundDelegate;

public final class BackgroundRunnable implements Runnable {
    public final int $id;
    public final Object $receiver;

    public BackgroundRunnable(Object object, int n) {
        this.$id = n;
        this.$receiver = object;
    }

    @Override
    public final void run() {
        // Ids 0 to 9 each name one target. Any other value, such as 10, reaches default and treats
        // the receiver as a DoInBackgroundDelegate, handled through _ApiV2.
        switch (this.$id) {
            case 9: {
                _ApiV2.runStoreStats((SubApp)this.$receiver);
                break;
            }
            case 8: {
                View_Topics_List_ViewModel.runReloadData((View_Topics_List_ViewModel)this.$receiver);
                break;
            }
            case 7: {
                View_Topics_Category_ViewModel.fetchData((View_Topics_Category_ViewModel)this.$receiver);
                break;
            }
            case 6: {
                View_FoodVitamins_Detail.runReloadRequest((View_FoodVitamins_Detail)this.$receiver);
                break;
            }
            case 5: {
                ShopView_List.loadCartItems((ShopView_List)this.$receiver);
                break;
            }
            case 4: {
                Fragment_Season$AddPlateImage$1.showClockIndicator((Fragment_Season)this.$receiver);
                break;
            }
            case 3: {
                Fragment_Search$ArrayListFragment$SearchNow$1.runSearch((Fragment_Search.ArrayListFragment)this.$receiver);
                break;
            }
            case 2: {
                FragmentHomev2ViewModel.refreshNews((FragmentHomev2ViewModel)this.$receiver);
                break;
            }
            case 1: {
                // This is the one branch whose receiver is a plain Android View rather than one of
                // the app's own types.
                FragmentHomev2Builder.relayFinalStep((View)this.$receiver);
                break;
            }
            case 0: {
                Fragment_Item_V2_SingleList$1.runFailure((Fragment_Item_V2_SingleList$1)this.$receiver);
                break;
            }
            default: {
                _ApiV2.runBackgroundDelegate((DoInBackgroundDelegate)this.$receiver);
                break;
            }
        }
    }
}
