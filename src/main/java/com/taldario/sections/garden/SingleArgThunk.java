/*
 * Wraps one captured object as a no-argument callback. The mode decides both the cast applied to
 * that object and the function it is passed to.
 */
package com.taldario.sections.garden;

import kotlin.jvm.functions.Function0;

public final class SingleArgThunk implements Function0 {
    /**
     * A Function0 in mode 0, a MainView in mode 1, and a DataViewModel in every other mode. A
     * mismatch throws ClassCastException when invoke runs.
     */
    public final Object owner;
    public final int mode;

    public SingleArgThunk(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                return DetailKt$ShareSingleItemCompose$2$1.runOnClick((Function0) owner);
            }
            case 1: {
                return MainView$onCreate$1$1$1.finishView((MainView) owner);
            }
            default: {
                return MainViewKt.refreshModelData((DataViewModel) owner);
            }
        }
    }
}
