/*
 * An event whose data is the isRateNow flag, held in a public field, and whose constructor calls
 * the base's no-argument constructor; getId returns the event_rate_me string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class RateMeEvent extends Event<String, Boolean> {
    public boolean isRateNow;

    public RateMeEvent(@Nullable String message, boolean isRateNow) {
        super();
        this.isRateNow = isRateNow;
    }

    @Override
    public int getId() {
        return R.string.event_rate_me;
    }
}
