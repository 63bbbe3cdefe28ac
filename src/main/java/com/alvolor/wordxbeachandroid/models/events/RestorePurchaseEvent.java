/*
 * An event whose source is a product identifier and whose payload is a success flag boxed to
 * Boolean, identified by the event_restore_purchase string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class RestorePurchaseEvent extends Event<String, Boolean> {

    public RestorePurchaseEvent(String productIdentifier, boolean isSuccessful) {
        super(productIdentifier, isSuccessful);
    }

    @Override
    public int getId() {
        return R.string.event_restore_purchase;
    }
}
