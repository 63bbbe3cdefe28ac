/*
 * Event posted when internet availability changes. The flag is both the base event's payload and a
 * field here, and getId returns a string resource id as the event's identifier.
 */
package com.alvolor.sharedlibs.utils.networkutil;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.Event;

public class EventNetworkStateChanged extends Event<Object, Boolean> {

    public final boolean internetAvailable;

    public EventNetworkStateChanged(@Nullable Object sender, boolean internetAvailable) {
        super(sender, internetAvailable);
        this.internetAvailable = internetAvailable;
    }

    public boolean isInternetAvailable() {
        return internetAvailable;
    }
    
    @Override
    public int getId() {
        return R.string.event_network_state_changed;
    }
}
