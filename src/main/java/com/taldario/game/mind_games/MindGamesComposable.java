/*
 * Holds the arguments of one button-style composable call (two strings, a boolean, a Function1 and
 * an int) so that the call can run later as a Function2 taking a Composer and an Integer. The
 * constructor captures everything. invoke() passes it in the same order to one of five static
 * functions chosen by selector, and adds the two invoke arguments at the end.
 */
package com.taldario.game.mind_games;

import androidx.compose.runtime.Composer;

import com.taldario.water.components.DialogAskForRememberKt;
import com.taldario.water.components.SwitchButtonKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MindGamesComposable implements Function2 {

    // Selects which composable invoke() forwards to.
    public final int selector;
    public final Function1 callback;
    public final boolean flag;
    public final String firstText;
    public final String secondText;
    public final int changed;

    /**
     * Parameter order differs from field order: i becomes changed and i2 becomes selector.
     */
    public MindGamesComposable(String str, String str2, boolean z, Function1 function1, int i, int i2) {
        this.selector = i2;
        this.firstText = str;
        this.secondText = str2;
        this.flag = z;
        this.callback = function1;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                // In every branch obj must be a Composer and obj2 an Integer (or null), otherwise
                // the cast throws ClassCastException.
                return MindGamesGameListKt.updateSectionChooserSubButton(this.firstText, this.secondText, this.flag, this.callback, this.changed, (Composer) obj, (Integer) obj2);
            case 1:
                return DialogAskForRememberKt.replaySwitchButtonNoIconLight(this.firstText, this.secondText, this.flag, this.callback, this.changed, (Composer) obj, (Integer) obj2);
            case 2:
                return SwitchButtonKt.callSwitchButton(this.firstText, this.secondText, this.flag, this.callback, this.changed, (Composer) obj, (Integer) obj2);
            case 3:
                return SwitchButtonKt.callSwitchButtonNoIcon(this.firstText, this.secondText, this.flag, this.callback, this.changed, (Composer) obj, (Integer) obj2);
            // Any selector other than 0 to 3, negative values included, lands here.
            default:
                return SwitchButtonKt.callSwitchButtonSmall(this.firstText, this.secondText, this.flag, this.callback, this.changed, (Composer) obj, (Integer) obj2);
        }
    }
}
