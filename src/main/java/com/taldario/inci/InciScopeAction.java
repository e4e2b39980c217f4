/*
 * Pairs two captured values with one argument whose type depends on kind. That argument is a
 * LazyListScope for the filter tab row, a module install response, a DisposableEffectScope for a
 * keyboard-visibility listener, or a boxed Boolean permission result. Invoke forwards the captured
 * values and the argument to the chosen target, and the argument's type must fit the kind.
 */
package com.taldario.inci;

import android.content.Context;
import android.view.View;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;

import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;

import kotlin.jvm.functions.Function1;

public final class InciScopeAction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                InciDataSearcherRequestResultContainer inciDataSearcherRequestResultContainer = (InciDataSearcherRequestResultContainer) this.first;
                // Builds the filter tab row from the result container in first, with the
                // MutableState in second, inside the given list scope.
                return InciCameraResultsKt$InciCameraResults$2$1$1$4.buildFilterTabRow(inciDataSearcherRequestResultContainer, (MutableState) this.second, (LazyListScope) obj);
            case 1:
                return InciCameraTakePictureViewKt$InciCameraTakePictureView$2$1.onInstallSuccess((Context) this.first, (MutableState) this.second, (ModuleInstallResponse) obj);
            case 2:
                // Registers the listener on the View in first through the effect scope, so the
                // scope can handle its cleanup.
                return InciViewContainerKt.addKeyboardVisibilityListener((View) this.first, (MutableState) this.second, (DisposableEffectScope) obj);
            default:
                // Reached for kind 3 and any other value, and the argument must be a non-null
                // Boolean to unbox.
                return InciViewContainerKt.onPermissionResult((Context) this.first, (InciCameraViewModel) this.second, ((Boolean) obj).booleanValue());
        }
    }

    /**
     * Stores the values in order and takes the kind last.
     */
    public InciScopeAction(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
