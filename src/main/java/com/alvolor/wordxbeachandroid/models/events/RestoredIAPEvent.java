/*
 * Event that carries a restored in-app purchase: a String key and its IAPProduct, passed to
 * Event's constructor, with getId returning the event_restored_iap resource id.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

public class RestoredIAPEvent extends Event<String, IAPProduct> {

    public RestoredIAPEvent(String s, IAPProduct iapProduct) {
        super(s, iapProduct);
    }

    @Override
    public int getId() {
        return R.string.event_restored_iap;
    }
}
