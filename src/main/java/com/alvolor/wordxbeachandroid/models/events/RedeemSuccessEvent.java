/*
 * An event whose source is a String and whose payload is a RedeemCreditResult, identified by the
 * event_redeem_credits_success string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.generatedservices.redeemcredits.RedeemCreditResult;
import com.alvolor.wordxbeachandroid.R;

public class RedeemSuccessEvent extends Event<String, RedeemCreditResult> {

    public RedeemSuccessEvent(String source, RedeemCreditResult userInfo) {
        super(source, userInfo);
    }

    @Override
    public int getId() {
        return R.string.event_redeem_credits_success;
    }
}
