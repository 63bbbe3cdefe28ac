/*
 * Forwards a product-details response from the billing client into
 * KaStoreManager.applyProductDetails for its manager, ignoring empty responses.
 */
package com.alvolor.androidsharedlibs.kabilling.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

class ProductDetailsCallback implements ProductDetailsResponseListener {

    public final KaStoreManager manager;

    public ProductDetailsCallback(KaStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        // An empty response is dropped here, so the manager's listener is not notified.
        if (list.isEmpty()) {
            return;
        }
        KaStoreManager.applyProductDetails(manager, list);
    }
}
