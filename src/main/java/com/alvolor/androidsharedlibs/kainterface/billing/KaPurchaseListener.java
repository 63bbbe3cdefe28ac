/*
 * Receives purchase outcomes keyed by product ID, with transaction data only on success.
 */
package com.alvolor.androidsharedlibs.kainterface.billing;

public interface KaPurchaseListener {
    void onSuccessfulPurchase(String productID, String purchaseTransactionData);
    void onFailedPurchase(String productID);
}
