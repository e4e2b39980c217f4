/*
 * Stateless listener implementing both the billing acknowledge callback and the ad inspector
 * closed callback, with acknowledgement results passed to IAP_Manager.onAcknowledgeResult.
 */
package com.taldario.natural_remedies.common;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

public final /* synthetic */ class BillingAdInspectorListener implements OnAdInspectorClosedListener, AcknowledgePurchaseResponseListener {
    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // No response-code check happens here; the BillingResult is handed on exactly as received.
        IAP_Manager.onAcknowledgeResult(billingResult);
    }

    @Override // com.google.android.gms.ads.OnAdInspectorClosedListener
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        ((AppGlobalConfigEdge.Shared) null).onInspectorClosed(adInspectorError);
    }
}
