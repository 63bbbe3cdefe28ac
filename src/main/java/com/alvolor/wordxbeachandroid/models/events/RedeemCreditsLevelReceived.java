/*
 * An event with no data of its own, built through an empty constructor and identified by the
 * event_redeem_credits_levels_received string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class RedeemCreditsLevelReceived extends Event<Object, Object> {

    public RedeemCreditsLevelReceived () {

    }

    @Override
    public int getId() {
        return R.string.event_redeem_credits_levels_received;
    }
}
