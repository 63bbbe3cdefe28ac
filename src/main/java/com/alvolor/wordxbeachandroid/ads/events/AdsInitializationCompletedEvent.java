/*
 * An event, typed with String parameters, whose identifier is the string resource
 * event_ads_initialization_completed_event.
 */
package com.alvolor.wordxbeachandroid.ads.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class AdsInitializationCompletedEvent extends Event<String, String> {

    @Override
    public int getId() {
        return R.string.event_ads_initialization_completed_event;
    }
}
