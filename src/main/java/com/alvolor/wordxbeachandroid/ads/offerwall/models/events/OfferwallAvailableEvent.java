/*
 * Event whose id is the event_offerwall_available string resource, which is how listeners tell
 * this event apart from others.
 */
package com.alvolor.wordxbeachandroid.ads.offerwall.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class OfferwallAvailableEvent extends Event<String,String> {
    @NonNull
    @Override
    public int getId() {
        return R.string.event_offerwall_available;
    }
}
