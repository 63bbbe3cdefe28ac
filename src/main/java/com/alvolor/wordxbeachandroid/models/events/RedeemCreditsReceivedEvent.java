/*
 * An event whose source is a product identifier and whose payload is a RedeemCreditResult,
 * identified by the event_redeem_credits string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.generatedservices.redeemcredits.RedeemCreditResult;
import com.alvolor.wordxbeachandroid.R;

public class RedeemCreditsReceivedEvent extends Event<String, RedeemCreditResult> {

    public RedeemCreditsReceivedEvent(String productIdentifier, RedeemCreditResult result) {
        super(productIdentifier, result);
    }

    @Override
    public int getId() {
        return R.string.event_redeem_credits;
    }
}
