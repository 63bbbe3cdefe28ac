/*
 * An event whose source is a product identifier and whose payload is an Integer index, identified
 * by the event_purchased_piggy_bank_offer string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class PurchasedPiggyBankOfferEvent extends Event<String, Integer> {

    public PurchasedPiggyBankOfferEvent(String productIdentifier, Integer index) {
        super(productIdentifier, index);
    }

    @Override
    public int getId() {
        return R.string.event_purchased_piggy_bank_offer;
    }
}
