/*
 * An event carrying a BoostType in a final field of its own rather than in the base payload; getId
 * returns the event_redeem_credits_hint_received string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.BoostType;

public class RedeemCreditsHintReceivedEvent extends Event<Object, Object> {


    public final BoostType boostType;

    public RedeemCreditsHintReceivedEvent (BoostType boostType) {

        this.boostType = boostType;
    }

    public BoostType getBoostType() {
        return boostType;
    }

    @Override
    public int getId() {
        return R.string.event_redeem_credits_hint_received;
    }
}
