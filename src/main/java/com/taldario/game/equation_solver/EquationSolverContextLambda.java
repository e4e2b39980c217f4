/*
 * Pairs one captured object with a kind number so a single no-argument callback can forward to one
 * of three container callbacks and return that callback's result.
 */
package com.taldario.game.equation_solver;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Shared lambda body: kind selects which callback runs on the captured target.
public final class EquationSolverContextLambda implements Function0 {
    public final int kind;
    public final Object target;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 cast the target to Context, and any other kind, such as 2, casts it to
        // MutableState, so a target of the wrong type for its kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                return EquationSolverContainerKt$EquationSolverContainer$5$2$1.invokeWithContext((Context) this.target);
            case 1:
                return EquationSolverContainerKt$EquationSolverContainer$6$2.invokeWithContext((Context) this.target);
            default:
                return EquationSolverContainerKt$EquationSolverContainer$5$2$2.invokeWithState((MutableState) this.target);
        }
    }

    public EquationSolverContextLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
