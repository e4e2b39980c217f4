/*
 * Binds a one-argument callback to a ShareWithRow, giving a no-argument click action. invoke hands
 * both to one of two DetailKt functions according to mode.
 */
package com.taldario.sections.garden;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShareRowThunk implements Function0 {
    public final Function1 function;
    public final ShareWithRow row;
    public final int mode;

    public ShareRowThunk(Function1 function, ShareWithRow row, int mode) {
        this.mode = mode;
        this.function = function;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        // Mode 0 uses invokeWithShareType; every other value uses invokeWithRowType.
        switch (mode) {
            case 0: {
                return DetailKt.invokeWithShareType(function, row);
            }
            default: {
                return DetailKt.invokeWithRowType(function, row);
            }
        }
    }
}
