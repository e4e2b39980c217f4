/*
 * Carries a string result together with its HandlerCB so the result can be posted as a Runnable
 * and passed to deliverResult on one of three helpers. Index 0 selects Fragment_OurAp$1, 1 selects
 * _ApiHttpMethods$1, and anything else selects _ApiHttpMethods$3. These numbers are independent of
 * SwitchHandlerRunnable, so the same helper has different indexes in the two classes.
 */
package com.taldario.natural_remedies;

import com.taldario.structs.HandlerCB;

/* Delivers a string result to the callback handler selected by caseIndex. */
public final class SwitchHandlerStringRunnable implements Runnable {
    public final int caseIndex;
    public final HandlerCB handler;
    public final String text;

    public SwitchHandlerStringRunnable(HandlerCB handlerCB, String str, int i) {
        this.caseIndex = i;
        this.handler = handlerCB;
        this.text = str;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                Fragment_OurAp$1.deliverResult(this.handler, this.text);
                return;
            case 1:
                _ApiHttpMethods$1.deliverResult(this.handler, this.text);
                return;
            default:
                _ApiHttpMethods$3.deliverResult(this.handler, this.text);
                return;
        }
    }
}
