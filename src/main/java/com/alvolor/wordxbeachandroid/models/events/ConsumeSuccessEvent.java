/*
 * An event whose source is a product identifier and whose payload is the IAPProduct result,
 * identified by the event_consume_success string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

public class ConsumeSuccessEvent extends Event<String, IAPProduct> {

    public ConsumeSuccessEvent(String productIdentifier, IAPProduct result) {
        super(productIdentifier, result);
    }

    @Override
    public int getId() {
        return R.string.event_consume_success;
    }
}
