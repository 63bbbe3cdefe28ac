/*
 * An event whose source is a product identifier and whose payload is the IAPProduct result,
 * identified by the event_purchased_restorable_iap string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

public class PurchasedRestorableIAPEvent extends Event<String, IAPProduct> {

    public PurchasedRestorableIAPEvent(String productIdentifier, IAPProduct result) {
        super(productIdentifier, result);
    }

    @Override
    public int getId() {
        return R.string.event_purchased_restorable_iap;
    }
}
