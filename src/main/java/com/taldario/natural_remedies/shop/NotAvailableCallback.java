/*
 * Callback that forwards a not-available request result to ShopApi.onNotAvailableResult, which
 * ignores it.
 */
package com.taldario.natural_remedies.shop;

import com.taldario.structs.HandlerCB;

public final class NotAvailableCallback implements HandlerCB {
    @Override // com.taldario.structs.HandlerCB
    public final void cb(Boolean bool, String str) {
        ShopApi.onNotAvailableResult(bool, str);
    }
}
