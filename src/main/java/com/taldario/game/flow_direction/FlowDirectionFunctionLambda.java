/*
 * Captures a Function0 and a kind number so one callback can pass that function to one of four
 * FlowDirectionViewKt wrappers and return the wrapper's result.
 */
package com.taldario.game.flow_direction;

import kotlin.jvm.functions.Function0;

// Shared lambda body: kind selects which wrapper runs the captured function.
public final class FlowDirectionFunctionLambda implements Function0 {
    public final Function0 function;
    public final int kind;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 2 each map to their own wrapper, while 3 and any other value reach
        // invokeButtonCallback.
        switch (this.kind) {
            case 0:
                return FlowDirectionViewKt.invokeOnDismiss(this.function);
            case 1:
                return FlowDirectionViewKt.invokeOnClick(this.function);
            case 2:
                return FlowDirectionViewKt.invokeOnTap(this.function);
            default:
                return FlowDirectionViewKt.invokeButtonCallback(this.function);
        }
    }

    /**
     * The function comes first and the kind second, the reverse of the field order.
     */
    public FlowDirectionFunctionLambda(Function0 function0, int i) {
        this.kind = i;
        this.function = function0;
    }
}
