/*
 * Adapts the Play Billing acknowledge response to AcknowledgeListener for one purchase.
 * BillingClient.acknowledgePurchase passes true when the purchase was already acknowledged, so the
 * false passed here marks one acknowledged by this request. Any other response code is reported as
 * a failure, with the library's debug message.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.billingclient;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.AcknowledgeListener;

class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    private final Purchase purchase;
    private final AcknowledgeListener listener;

    public AcknowledgeCallback(Purchase purchase, AcknowledgeListener listener) {
        this.listener = listener;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult acknowledgeResult) {
        int responseCode = acknowledgeResult.getResponseCode();
        if (responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {
            // The billing library says your purchase was acknowledged.

            listener.onPurchaseAcknowledged(purchase, false);
        } else {
            // Handle informative errors here.
            listener.onPurchaseAcknowledgeFailed(acknowledgeResult.getResponseCode(), purchase, acknowledgeResult.getDebugMessage());
        }
    }
}
