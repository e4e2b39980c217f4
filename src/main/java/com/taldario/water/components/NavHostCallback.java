/*
 * Function0 that runs a navigation click against a captured NavHostController. Variant 0 is the
 * top bar's navigation icon, and 1, 2 and 3 are the three smart home buttons. Values above 3 or
 * below 0 also reach the third button's handler through the default branch.
 */
package com.taldario.water.components;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavHostCallback implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final NavHostController controller;

    public NavHostCallback(NavHostController navHostController, int variant) {
        this.variant = variant;
        this.controller = navHostController;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TopBarKt$TopBar$2.onNavigationIconClick(this.controller);
            case 1:
                return SmartButtonsHomeKt.onFirstButtonClick(this.controller);
            case 2:
                return SmartButtonsHomeKt.onSecondButtonClick(this.controller);
            default:
                return SmartButtonsHomeKt.onThirdButtonClick(this.controller);
        }
    }
}
