/*
 * Packs two captured values and a mode number into one no-argument callback, so a single class
 * serves three different actions. invoke casts the values to the types the chosen target expects
 * and returns that target's result.
 */
package com.taldario.sections.garden;

import android.content.Context;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionThunk implements Function0 {
    /**
     * Its type depends on mode: a Function1 for mode 0, a String for mode 1, and a
     * NavHostController for any other mode.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final int mode;

    public ActionThunk(Object firstArg, Object secondArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                return DetailKt.onTitleClick((Function1) firstArg, (DataStruct) secondArg);
            }
            case 1: {
                // The order is reversed here: the Context comes from secondArg and the String from
                // firstArg.
                return DetailVideoKt.openYoutubeVideo((Context) secondArg, (String) firstArg);
            }
            // Mode 2 and any other value outside 0 and 1 land here.
            default: {
                return HomeKt.navigateToDetail((NavHostController) firstArg, (DataStruct) secondArg);
            }
        }
    }
}
