/*
 * Adapts a stored Context to the HandlerCB callback, forwarding each flag and string to
 * DataSync.processSubscriptionInfo when kind is 0 and to StarredUtility.fullOfflineSyncCallback
 * for any other kind.
 */
package com.taldario.natural_remedies.common;

import android.content.Context;

import com.taldario.structs.HandlerCB;

public final /* synthetic */ class ContextHandlerCallback implements HandlerCB {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Context context;

    public /* synthetic */ ContextHandlerCallback(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override // com.taldario.structs.HandlerCB
    public final void cb(Boolean bool, String str) {
        switch (this.kind) {
            case 0:
                DataSync.processSubscriptionInfo(this.context, bool, str);
                return;
            default:
                StarredUtility.fullOfflineSyncCallback(this.context, bool, str);
                return;
        }
    }
}
