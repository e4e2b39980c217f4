/*
 * Lets one ShopView_List act both as a HandlerCB result receiver and as the tab configuration
 * strategy of a TabLayoutMediator, passing each call's arguments to a static method on
 * ShopView_List; there is no kind, so both calls always reach the same list.
 */
package com.taldario.natural_remedies;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.taldario.structs.HandlerCB;

public final class ShopListCallbacks implements TabLayoutMediator.TabConfigurationStrategy, HandlerCB {

    public final ShopView_List shopView;

    public ShopListCallbacks(ShopView_List shopView) {
        this.shopView = shopView;
    }

    @Override
    public void cb(Boolean success, String result) {
        ShopView_List.onShopListResult(this.shopView, success, result);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        ShopView_List.configureListTab(this.shopView, tab, position);
    }
}
