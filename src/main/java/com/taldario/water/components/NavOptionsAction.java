/*
 * Navigation-options callback that receives a NavOptionsBuilder and applies one of six
 * configurations chosen by variant. Two come from the top bar and four from the home smart
 * buttons: info, remember, settings and stats.
 */
package com.taldario.water.components;

import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

public final class NavOptionsAction implements Function1 {
    public final int variant;

    public NavOptionsAction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast runs before the switch, so an argument that is not a builder fails for every
        // variant.
        NavOptionsBuilder navOptionsBuilder = (NavOptionsBuilder) obj;
        switch (this.variant) {
            case 0:
                return TopBarKt$TopBar$2.topBarNavOptions(navOptionsBuilder);
            case 1:
                return TopBarKt$TopBar$2.topBarSecondaryNavOptions(navOptionsBuilder);
            case 2:
                return SmartButtonsHomeKt.singleTopInfoOptions(navOptionsBuilder);
            case 3:
                return SmartButtonsHomeKt.singleTopRememberOptions(navOptionsBuilder);
            case 4:
                return SmartButtonsHomeKt.singleTopSettingsOptions(navOptionsBuilder);
            default:
                return SmartButtonsHomeKt.singleTopStatsOptions(navOptionsBuilder);
        }
    }
}
