/*
 * An event whose identifier is the string resource event_cross_promo_interval.
 */
package com.alvolor.wordxbeachandroid.ads.crosspromo.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class CrossPromoIntervalEvent extends Event
{

    @Override
    public int getId() {
        return R.string.event_cross_promo_interval;
    }
}
