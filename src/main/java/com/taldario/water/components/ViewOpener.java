/*
 * Implements _AppInterface so that OpenView runs one of three view-opening actions. Variants 0 and
 * 1 cast the target to a NavHostController for the top bar and the home buttons. Any other value
 * casts it to a Context for the top bar's context view.
 */
package com.taldario.water.components;

import android.content.Context;

import androidx.navigation.NavHostController;

import com.taldario.natural_remedies._AppInterface;

public final class ViewOpener implements _AppInterface {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final Object target;

    public ViewOpener(Object obj, int variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override
    public final void OpenView() {
        switch (this.variant) {
            case 0:
                TopBarKt$TopBar$2.openNavigationView((NavHostController) this.target);
                return;
            case 1:
                SmartButtonsHomeKt.openButtonView((NavHostController) this.target);
                return;
            default:
                TopBarKt$TopBar$1.openContextView((Context) this.target);
                return;
        }
    }
}
