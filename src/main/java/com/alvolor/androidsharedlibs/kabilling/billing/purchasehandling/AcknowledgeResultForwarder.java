/*
 * Adapts AcknowledgeListener callbacks to a PurchaseHandling.Listener, so
 * RestorablePurchaseHandler can hand kaStoreManager's acknowledge results straight to the caller's
 * listener. Each callback passes its arguments through unchanged and adds no logic.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.purchasehandling;

import com.android.billingclient.api.Purchase;
import com.alvolor.androidsharedlibs.kabilling.billing.PurchaseHandling;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.AcknowledgeListener;

class AcknowledgeResultForwarder implements AcknowledgeListener {
    /**
     * Receives every forwarded result; set once in the constructor.
     */
    private final PurchaseHandling.Listener verifyListener;
    public AcknowledgeResultForwarder(PurchaseHandling.Listener verifyListener){
        this.verifyListener = verifyListener;
    }
    @Override
    public void onPurchaseAcknowledged(Purchase purchase, boolean isRestore) {
        verifyListener.onAcknowledgeSuccess(purchase,isRestore);
    }

    @Override
    public void onPurchaseAcknowledgeFailed(int errorCode, Purchase purchase, String debugMessage) {
        verifyListener.onAcknowledgeFailed(errorCode,purchase,debugMessage);
    }

}
