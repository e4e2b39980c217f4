/*
 * Serves as both an _AppInterface and a billing purchases-query listener around one stored target,
 * forwarding OpenView to Interstitial.openViewIfPresent and purchase query results to
 * IAP_Manager.onPurchasesQueried.
 */
package com.taldario.natural_remedies.common;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.taldario.natural_remedies._AppInterface;

import java.util.List;

public final /* synthetic */ class AppInterfaceListener implements PurchasesResponseListener, _AppInterface {
    /**
     * Must be an _AppInterface when OpenView is called and an IAP_Manager when purchases are
     * reported, since each method casts it to its own type and throws ClassCastException
     * otherwise.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ AppInterfaceListener(Object obj) {
        this.target = obj;
    }

    @Override // com.taldario.natural_remedies._AppInterface
    public final void OpenView() {
        Interstitial.openViewIfPresent((_AppInterface) this.target);
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        IAP_Manager.onPurchasesQueried((IAP_Manager) this.target, billingResult, list);
    }
}
