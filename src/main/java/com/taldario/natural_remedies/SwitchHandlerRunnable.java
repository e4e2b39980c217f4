/*
 * Packages a HandlerCB with an index so a failure or completion notice can be posted as a
 * Runnable. Indexes come in pairs per helper class: 0 and 1 go to Fragment_OurAp$1, 2 and 3 to
 * _ApiHttpMethods$1, and 4 upward to _ApiHttpMethods$3. Within 0 to 5, even indexes call
 * deliverFailure and odd ones deliverCompletion.
 */
package com.taldario.natural_remedies;

import com.taldario.structs.HandlerCB;

/* Notifies the callback handler selected by caseIndex. */
public final class SwitchHandlerRunnable implements Runnable {
    public final int caseIndex;
    public final HandlerCB handler;

    public SwitchHandlerRunnable(HandlerCB handlerCB, int i) {
        this.caseIndex = i;
        this.handler = handlerCB;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                Fragment_OurAp$1.deliverFailure(this.handler);
                return;
            case 1:
                Fragment_OurAp$1.deliverCompletion(this.handler);
                return;
            case 2:
                _ApiHttpMethods$1.deliverFailure(this.handler);
                return;
            case 3:
                _ApiHttpMethods$1.deliverCompletion(this.handler);
                return;
            case 4:
                _ApiHttpMethods$3.deliverFailure(this.handler);
                return;
            // Index 5 and any value outside 0 through 4 call deliverCompletion on
            // _ApiHttpMethods$3.
            default:
                _ApiHttpMethods$3.deliverCompletion(this.handler);
                return;
        }
    }
}
