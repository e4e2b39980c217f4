/*
 * Wraps a Function0 and, when invoked, hands it to one of five functions chosen by the selector,
 * returning that function's result. Selector 0 calls MainActivityKt$MandalaView$3$1.a, 1 calls
 * ComponentsViewKt.e, 2 calls ComponentsViewKt.d, 3 calls ComponentsViewKt.a, and any other value,
 * such as 4, calls MainActivityKt.g.
 */
package com.taldario.mandala;

import kotlin.jvm.functions.Function0;

public final class MandalaFunctionAction implements Function0 {
    // Selects which lambda body invoke runs.
    public final int selector;
    /**
     * The wrapped action is not called here directly; only the chosen target receives it.
     */
    public final Function0 action;

    public MandalaFunctionAction(Function0 action, int selector) {
        this.selector = selector;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                Function0 function0 = this.action;
                return MainActivityKt$MandalaView$3$1.a(function0);
            }
            case 1: {
                Function0 function0 = this.action;
                return ComponentsViewKt.e(function0);
            }
            case 2: {
                Function0 function0 = this.action;
                return ComponentsViewKt.d(function0);
            }
            case 3: {
                Function0 function0 = this.action;
                return ComponentsViewKt.a(function0);
            }
            default: {
                Function0 function0 = this.action;
                return MainActivityKt.g(function0);
            }
        }
    }
}
