/*
 * Wraps another HandlerCB and, when called back, passes it with the flag and string to one of
 * three StarredUtility callbacks: remove-toggle for kind 0, add-toggle for 1 and link-account for
 * any other value.
 */
package com.taldario.natural_remedies.common;

import com.taldario.structs.HandlerCB;

public final /* synthetic */ class StarredCallbackHandler implements HandlerCB {
    public final /* synthetic */ int kind;
    /**
     * This class never calls the wrapped callback itself; it is only handed on to StarredUtility.
     */
    public final /* synthetic */ HandlerCB handler;

    public /* synthetic */ StarredCallbackHandler(HandlerCB callback, int i) {
        this.kind = i;
        this.handler = callback;
    }

    @Override // com.taldario.structs.HandlerCB
    public final void cb(Boolean bool, String str) {
        switch (this.kind) {
            case 0:
                StarredUtility.removeToggleStarredCallback(this.handler, bool, str);
                return;
            case 1:
                StarredUtility.addToggleStarredCallback(this.handler, bool, str);
                return;
            default:
                StarredUtility.linkAccountCallback(this.handler, bool, str);
                return;
        }
    }
}
