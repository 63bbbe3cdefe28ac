/*
 * Used by BillingClient's acknowledgePurchase overload that takes refreshCache; it reports success
 * like AcknowledgeCallback. On failure it passes a message built from the response code, not the
 * library's debug message.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.billingclient;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.AcknowledgeListener;

class AcknowledgeErrorCallback implements AcknowledgePurchaseResponseListener {
    private final Purchase purchase;
    private final AcknowledgeListener listener;

    public AcknowledgeErrorCallback(Purchase purchase, AcknowledgeListener listener) {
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
            // report the response code back as the failure message
            listener.onPurchaseAcknowledgeFailed(acknowledgeResult.getResponseCode(), purchase, "Code : " + acknowledgeResult.getResponseCode());
        }
    }
}
