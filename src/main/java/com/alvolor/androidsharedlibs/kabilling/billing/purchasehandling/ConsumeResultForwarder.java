/*
 * Adapts ConsumeListener callbacks to a PurchaseHandling.Listener, letting
 * ConsumablePurchaseHandler pass consume results from kaStoreManager to its caller; both callbacks
 * forward their arguments unchanged.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.purchasehandling;

import com.android.billingclient.api.Purchase;
import com.alvolor.androidsharedlibs.kabilling.billing.PurchaseHandling;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.ConsumeListener;

class ConsumeResultForwarder implements ConsumeListener {
    private final PurchaseHandling.Listener verifyListener;

    public ConsumeResultForwarder(PurchaseHandling.Listener verifyListener) {
        this.verifyListener = verifyListener;
    }

    @Override
    public void onPurchaseConsumeFailed(Purchase purchase, int result) {
        verifyListener.onConsumeFail(purchase, result);
    }

    @Override
    public void onPurchaseConsumed(Purchase purchase) {
        verifyListener.onConsumeSuccess(purchase);
    }
}
