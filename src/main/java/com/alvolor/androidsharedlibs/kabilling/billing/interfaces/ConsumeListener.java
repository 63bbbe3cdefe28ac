/*
 * Reports whether consuming a purchase succeeded, passing an integer result code on failure.
 */
package com.alvolor.androidsharedlibs.kabilling.billing.interfaces;

import com.android.billingclient.api.Purchase;

public interface ConsumeListener {
    /**
     * on consume pass.
     */
    void onPurchaseConsumed(Purchase purchase);

    /**
     * on consume fail.
     */
    void onPurchaseConsumeFailed(Purchase purchase, int result);
}
