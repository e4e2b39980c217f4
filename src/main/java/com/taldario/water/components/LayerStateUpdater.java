/*
 * Function1 that serves either as a graphics layer block for the two register glass dialogs or as
 * a focus listener for the custom dialog's text field. Variants 0 and 1 read a captured State and
 * receive a GraphicsLayerScope. Any other variant holds a SoftwareKeyboardController and receives
 * a FocusState.
 */
package com.taldario.water.components;

import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function1;

public final class LayerStateUpdater implements Function1 {
    // Selects which lambda body this instance runs.
    public final int variant;
    /**
     * Holds a State or a keyboard controller, depending on the variant, and is cast accordingly in
     * invoke.
     */
    public final Object target;

    public LayerStateUpdater(Object obj, int variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return RegisterGlassDialogCustomKt.customDialogGraphicsLayer((State) this.target, (GraphicsLayerScope) obj);
            case 1:
                return RegisterGlassDialogQuantityKt.quantityDialogGraphicsLayer((State) this.target, (GraphicsLayerScope) obj);
            default:
                return RegisterGlassDialogCustomKt$RegisterGlassDialogCustom$3$1$1$3$2.onFocusChange((SoftwareKeyboardController) this.target, (FocusState) obj);
        }
    }
}
