/*
 * Adapts the Play Billing consume response to ConsumeListener for the purchase it was built with.
 * OK reports the purchase as consumed, SERVICE_DISCONNECTED is dropped without any callback, and
 * any other code reports a failure with that code. The token string s is not read.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.billingclient;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.ConsumeListener;

class ConsumeCallback implements ConsumeResponseListener {
    private final Purchase purchase;
    private final ConsumeListener listener;

    public ConsumeCallback(Purchase purchase, ConsumeListener listener) {
        this.listener = listener;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {

        int responseCode = billingResult.getResponseCode();
        if(responseCode == com.android.billingclient.api.BillingClient.BillingResponseCode.OK) {

            // The purchase sent in the request is reported, not the token the response returns.
            listener.onPurchaseConsumed(purchase);
        } else if(billingResult.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            // no callback when the service got disconnected before the request completed
        } else {

            // Reached for every code other than OK and SERVICE_DISCONNECTED.
            listener.onPurchaseConsumeFailed(purchase, billingResult.getResponseCode());
        }
    }
}
