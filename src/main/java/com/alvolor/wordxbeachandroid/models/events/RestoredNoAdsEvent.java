/*
 * Event typed with a String key and a String value that declares no constructor; getId returns the
 * event_restored_no_ads resource id.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class RestoredNoAdsEvent extends Event<String, String> {

    @Override
    public int getId() {
        return R.string.event_restored_no_ads;
    }
}
