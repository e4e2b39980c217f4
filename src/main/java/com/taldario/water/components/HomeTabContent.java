/*
 * Restart lambda for the home screen composables. Called with a Composer and an int, it re-enters
 * one of five screens with the same navigation controller, water content and change flags. Variant
 * 0 draws the home smart buttons, 1 the info view, 2 the remember view, 3 settings, and any other
 * value stats. One class serves all five, so each screen's recompose scope can rebuild its call
 * from the captured arguments.
 */
package com.taldario.water.components;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import com.taldario.water.structs.DataCdnAppContentWater;
import com.taldario.water.view.InfoKt;
import com.taldario.water.view.RememberKt;
import com.taldario.water.view.SettingsKt;
import com.taldario.water.view.StatsKt;

import kotlin.jvm.functions.Function2;

public final class HomeTabContent implements Function2 {
    public final int variant;
    public final NavHostController navController;
    public final DataCdnAppContentWater waterContent;
    /**
     * Flags from the first call, passed through untouched.
     */
    public final int changed;

    public HomeTabContent(NavHostController navController, DataCdnAppContentWater waterContent, int changed, int variant) {
        this.variant = variant;
        this.navController = navController;
        this.waterContent = waterContent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every value outside 0 to 3, including 4, reaches the stats view.
        switch (this.variant) {
            case 0:
                return SmartButtonsHomeKt.recomposeSmartButtonsHome(this.navController, this.waterContent, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return InfoKt.recomposeInfo(this.navController, this.waterContent, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return RememberKt.invokeRemember(this.navController, this.waterContent, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return SettingsKt.settingsRestart(this.navController, this.waterContent, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return StatsKt.statsContent(this.navController, this.waterContent, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
