/*
 * An event whose source is a product identifier and whose payload is an Integer index, identified
 * by the event_purchased_google_play_promo string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class PurchasedGooglePlayPromoEvent extends Event<String, Integer> {

    public PurchasedGooglePlayPromoEvent(String productIdentifier, Integer index) {
        super(productIdentifier, index);
    }

    @Override
    public int getId() {
        return R.string.event_purchased_google_play_promo;
    }
}
