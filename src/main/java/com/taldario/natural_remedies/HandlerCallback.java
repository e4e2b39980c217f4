/*
 * Implements HandlerCB so that a Boolean result and a String can be sent to one of four static
 * receivers, chosen by kind.
 */
package com.taldario.natural_remedies;

import com.taldario.structs.HandlerCB;

// Dispatches handler results to the callback selected by kind.
public final class HandlerCallback implements HandlerCB {

    public final int kind;

    public HandlerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void cb(Boolean param0, String param1) {
        // Both arguments are forwarded unchanged. Every kind of 3 or more, and every negative
        // kind, ends up at _Api.onFeedbackSent.
        switch (kind) {
            case 0: ((FragmentDetailViewReq.Shared) null).notifyPostGetter(param0, param1); break;
            case 1: Fragment_DetailView.ignoreCallback(param0, param1); break;
            case 2: Fragment_DetailView.ignoreCallbackResult(param0, param1); break;
            default: _Api.onFeedbackSent(param0, param1); break;
        }
    }
}
