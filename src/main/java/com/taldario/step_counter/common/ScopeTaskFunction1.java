/*
 * One-argument function carrying two untyped captured values whose types are fixed by kind. Kind 0
 * treats them as a State and a MutableState and forwards them with a DisposableEffectScope to
 * ForgotToStartDialogKt. Any other kind treats them as a CoroutineScope and a Context and forwards
 * them with a Play services Task to LinkAccountKt.handleSignInResult$lambda$0.
 */
package com.taldario.step_counter.common;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ScopeTaskFunction1 implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order matters: each branch casts first and second to different types, so swapping
     * them causes ClassCastException on invoke.
     */
    public ScopeTaskFunction1(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ForgotToStartDialogKt.observeLifecycle$lambda$0((State) this.first, (MutableState) this.second, (DisposableEffectScope) obj);
            default:
                return LinkAccountKt.handleSignInResult$lambda$0((CoroutineScope) this.first, (Context) this.second, (Task) obj);
        }
    }
}
