/*
 * Wraps a no-argument action over one MutableState and two untyped slots, chosen by kind. Kind 0
 * submits a search, kinds 1 to 3 select an item, a most-read entry or view-all while hiding the
 * keyboard, and any other kind handles the fixed button.
 */
package com.taldario.inci;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function0;

public final class InciResultsAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final MutableState state;

    /**
     * Kind-4 constructor: the Context goes in first and the second state in second, with the main
     * state in the shared field.
     */
    public InciResultsAction(Context context, MutableState mutableState, MutableState mutableState2) {
        this.kind = 4;
        this.first = context;
        this.state = mutableState;
        this.second = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Here first must hold the search String and second the other MutableState.
                return InciViewContainerKt$InciViewContainer$8.submitSearchRequest(this.state, (MutableState) this.second, (String) this.first);
            case 1:
                // Kinds 1 and 3 keep the keyboard controller in first, while kind 2 keeps it in
                // second.
                return InciResultsKt.selectInciAndHideKeyboard(this.state, (InciStruct) this.second, (SoftwareKeyboardController) this.first);
            case 2:
                return InciResultsKt.selectMostReadAndHideKeyboard(this.state, (String) this.first, (SoftwareKeyboardController) this.second);
            case 3:
                return InciResultsKt.viewAllAndHideKeyboard(this.state, (MutableState) this.second, (SoftwareKeyboardController) this.first);
            default:
                return InciTakePictureInfoKt.onFixedButtonClick((Context) this.first, this.state, (MutableState) this.second);
        }
    }

    /**
     * Stores obj in second and obj2 in first, a reversal callers must follow for kinds 0, 1 and 3.
     */
    public InciResultsAction(MutableState mutableState, Object obj, Object obj2, int i) {
        this.kind = i;
        this.state = mutableState;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * Kind-2 constructor: the string goes in first and the keyboard controller in second, the
     * reverse of kinds 1 and 3.
     */
    public InciResultsAction(MutableState mutableState, String str, SoftwareKeyboardController softwareKeyboardController) {
        this.kind = 2;
        this.state = mutableState;
        this.first = str;
        this.second = softwareKeyboardController;
    }
}
