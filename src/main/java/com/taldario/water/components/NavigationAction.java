/*
 * Click callback carrying a Context and a NavHostController. Variant 0 runs the top-bar click
 * handler, and any other value calls showInterstitialThenNavigate from the home smart buttons.
 */
package com.taldario.water.components;

import android.content.Context;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0 {
    public final int variant;
    public final Context context;
    public final NavHostController navController;

    public NavigationAction(Context context, NavHostController navController, int variant) {
        this.variant = variant;
        this.context = context;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // There are only two targets, and every nonzero variant takes the interstitial path.
        switch (this.variant) {
            case 0:
                return TopBarKt$TopBar$2.onTopBarClick(this.context, this.navController);
            default:
                return SmartButtonsHomeKt.showInterstitialThenNavigate(this.context, this.navController);
        }
    }
}
